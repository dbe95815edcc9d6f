/*
 * Groups the Lean flow's failures under one sealed Exception type, so a when over them can be
 * exhaustive; most subclasses carry a fixed message, and only two carry data.
 */
package com.peldalio.sdk.android.lean

import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkResponse

internal sealed class PeldaLioLeanError(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    class MissingIntentDetails : PeldaLioLeanError("Missing intent details after Lean payment")

    class MissingLeanPaymentInformation : PeldaLioLeanError(
        "Missing Lean payment information (secret / payment intent id)",
    )

    class MissingBankAccountInformation : PeldaLioLeanError(
        "Missing bank account information (customer id / destination id)",
    )

    class MissingSubmitUrl : PeldaLioLeanError("Missing submit url")

    class MissingApplicationId : PeldaLioLeanError("Missing Lean application id")

    class AnotherLeanFlowInProgress : PeldaLioLeanError(
        "Another Lean flow is already in progress",
    )

    class LeanFlowInterrupted : PeldaLioLeanError(
        "The Lean flow was dismissed before producing an outcome",
    )

    /**
     * A null sdkResponse still builds a message: the status prints as null and the message part
     * becomes empty.
     */
    class LeanFailure(
        val sdkResponse: BankAccountTokenizationSdkResponse?,
    ) : PeldaLioLeanError(
        "Lean reported a failure: ${sdkResponse?.status} ${sdkResponse?.message.orEmpty()}",
    )

    /**
     * Only this subclass forwards a cause, keeping the underlying exception in the chain.
     */
    class UnknownTokenizeState(message: String, cause: Throwable? = null) :
        PeldaLioLeanError(message, cause)
}
