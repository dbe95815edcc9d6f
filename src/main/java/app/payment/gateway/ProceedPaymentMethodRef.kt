/*
 * Turns PaymentUseCase.proceedWithPaymentMethod, bound to one PaymentUseCase, into a suspend
 * function value of intent id, method id, method type and metadata. The arity of 5 counts the
 * continuation. The descriptor returns Object because a suspend call returns either its result or
 * the suspension marker, and invoke passes that through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "UNCHECKED_CAST")

package app.payment.gateway

import com.peldalio.shared.datasource.network.model.common.MethodMetaData
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.interacators.payment.PaymentUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Implementing both Function5 and SuspendFunction lets callers hold this as a four-argument
 * suspend function. The unchecked cast in invoke relies on the member taking exactly these
 * parameter types.
 */
class ProceedPaymentMethodRef(paymentUseCase: PaymentUseCase) :
    FunctionReferenceImpl(
        5,
        paymentUseCase,
        PaymentUseCase::class.java,
        "proceedWithPaymentMethod",
        "proceedWithPaymentMethod(Ljava/lang/String;Ljava/lang/String;Lcom/peldalio/shared/datasource/network/model/payment/methods/MethodType;Lcom/peldalio/shared/datasource/network/model/common/MethodMetaData;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ),
    Function5<String, String, MethodType, MethodMetaData, Continuation<Any?>, Any?>,
    SuspendFunction {
    // Calls the suspend member with the continuation passed explicitly.
    override fun invoke(
        intentId: String,
        selectedMethodId: String,
        methodType: MethodType,
        methodMetaData: MethodMetaData,
        continuation: Continuation<Any?>,
    ): Any? = ((this.receiver as PaymentUseCase)::proceedWithPaymentMethod
            as (String, String, MethodType, MethodMetaData, Continuation<Any?>) -> Any?)(intentId, selectedMethodId, methodType, methodMetaData, continuation)
}
