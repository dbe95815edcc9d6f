/*
 * Holds the suspended state of IntentUseCase.proceedWithMethod and keeps the intent type across
 * the suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.payment.gateway

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProceedMethodContinuation(
    @JvmField
    val `$owner`: IntentUseCase,
    `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    @JvmField
    var `$result`: Any? = null

    @JvmField
    var `label`: Int = 0

    @JvmField
    var intentType: IntentType? = null
    override fun invokeSuspend(
        `$result`: Result<Any?>,
    ): Any? {
        this.`$result` = `$result`.value
        // Sets the sign bit to mark a resumed call.
        this.`label` = this.`label` or Int.MIN_VALUE
        // All five arguments are null on resume, so the intent type saved above is the only
        // argument value this object carries.
        return `$owner`.proceedWithMethod(null, null, null, null, null, this)
    }
}
