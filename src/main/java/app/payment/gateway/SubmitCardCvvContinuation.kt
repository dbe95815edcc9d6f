/*
 * Holds the suspended state of IntentUseCase.submitCardCVV and keeps the intent id across the
 * suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.payment.gateway

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SubmitCardCvvContinuation(
    @JvmField
    val `$owner`: IntentUseCase,
    `$completion`: Continuation<Any?>?,
) : ContinuationImpl(`$completion`) {
    @JvmField
    var `$result`: Any? = null

    @JvmField
    var `label`: Int = 0

    /**
     * Only the intent id is kept. The CVV is not stored here, and resuming passes null for both
     * arguments.
     */
    @JvmField
    var intentId: String? = null
    override fun invokeSuspend(
        `$result`: Result<Any?>,
    ): Any? {
        this.`$result` = `$result`.value
        // Sets the sign bit to mark a resumed call.
        this.`label` = this.`label` or Int.MIN_VALUE
        return `$owner`.submitCardCVV(null, null, this)
    }
}
