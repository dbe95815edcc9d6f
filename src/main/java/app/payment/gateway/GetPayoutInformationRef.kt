/*
 * Turns PaymentUseCase.getPayoutInformation, bound to one PaymentUseCase, into a suspend function
 * value that takes an intent id. The arity of 2 counts the continuation as a parameter. The name
 * and JVM descriptor identify the member, and SuspendFunction marks the value as suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "UNCHECKED_CAST")

package app.payment.gateway

import com.peldalio.shared.interacators.payment.PaymentUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver passed here is what invoke casts back to PaymentUseCase.
 */
class GetPayoutInformationRef(paymentUseCase: PaymentUseCase) :
    FunctionReferenceImpl(
        2,
        paymentUseCase,
        PaymentUseCase::class.java,
        "getPayoutInformation",
        "getPayoutInformation(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0
    ),
    Function2<String, Continuation<Any?>, Any?>,
    SuspendFunction {
    // Calls the suspend member with the continuation passed explicitly.
    override fun invoke(intentId: String, continuation: Continuation<Any?>): Any? =
        ((this.receiver as PaymentUseCase)::getPayoutInformation as (String, Continuation<Any?>) -> Any?)(intentId, continuation)
}
