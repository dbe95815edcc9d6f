/*
 * Runs Lean's bank-linking and payment screens for a PeldaLio intent and reports each result back
 * through the injected PeldaLio SDK. Each public flow first checks the Lean fields it needs and
 * throws a typed PeldaLioLeanError if any is missing. It then suspends on the main thread until
 * Lean's listener answers and wraps that response in a LeanOutcome, which supplies the submitted
 * status and payload. A process-wide mutex lets only one flow run at a time, and a second caller
 * fails at once instead of waiting.
 */
package com.peldalio.sdk.android.lean

import android.app.Activity
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.PeldaLioLeanSDK
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkBank
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationSdkResponse
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.bank.LeanInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import me.leantech.link.android.Lean
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The default implementation of [PeldaLioLeanSDK].
 *
 * It drives the Lean SDK and reports results back to PeldaLio through an SDK
 * that implements [BankAccountCapablePeldaLioSDK].
 */
internal class DefaultPeldaLioLean(private val peldaLioSDK: BankAccountCapablePeldaLioSDK) : PeldaLioLeanSDK {
    /**
     * A Lean response that is not a success does not throw here. It is submitted as FAILED, and
     * the status read back from PeldaLio is returned, so the caller learns of the failure only
     * through that status.
     */
    override suspend fun renderCreateBankAccountTokenEmbed(
        activity: Activity,
        intentId: String,
    ): BankAccountTokenizationStatus = singleLeanFlow { // Reject concurrent Lean calls before any network round trip
        val leanDetails = peldaLioSDK.getBankAccountInformation(intentId)

        // The customer id and the payment destination id both raise MissingBankAccountInformation,
        // so that error does not say which of the two was absent.
        val applicationId = leanDetails.leanApplicationId
            ?: throw PeldaLioLeanError.MissingApplicationId()
        val customerId = leanDetails.leanCustomerId
            ?: throw PeldaLioLeanError.MissingBankAccountInformation()
        val paymentDestinationId = leanDetails.leanPaymentDestinationId
            ?: throw PeldaLioLeanError.MissingBankAccountInformation()
        // An empty successUrl is rejected like a null one: "" gives MissingSubmitUrl.
        val submitUrl = leanDetails.successUrl
            ?.takeIf(String::isNotEmpty)
            ?: throw PeldaLioLeanError.MissingSubmitUrl()

        // A null sandbox flag means a non-sandbox Lean instance. The permission strings from
        // PeldaLio are mapped to Lean scopes by permissions().
        val outcome = runLeanConnect(
            activity = activity,
            appToken = applicationId,
            sandbox = leanDetails.sandbox ?: false,
            customerId = customerId,
            permissions = permissions(leanDetails.permissions),
            paymentDestinationId = paymentDestinationId,
        )
        // An ACTIVITY_DESTROYED response aborts the flow before anything is submitted, so
        // PeldaLio gets no result for it.
        if (outcome.interrupted) throw PeldaLioLeanError.LeanFlowInterrupted()
        // Sends PENDING_APPROVAL for a "SUCCESS" response and FAILED for anything else, with the
        // converted Lean payload, or null if Lean gave no response.
        peldaLioSDK.submitBankAccountTokenizationResult(
            submitUrl = submitUrl,
            status = outcome.tokenizeState(BankAccountTokenizationStatus.PENDING_APPROVAL),
            sdkResponse = outcome.sdkResponse,
        )
        // The returned status is read back from PeldaLio after submission instead of being taken
        // from the Lean response.
        checkTokenizeState(intentId)
    }

    /**
     * Unlike the connect flow, this one throws on a Lean failure, but only after confirming that
     * failure to PeldaLio. On success it returns fresh intent details, not the Lean response.
     */
    override suspend fun payWithLean(
        activity: Activity,
        intentId: String,
        leanInfo: LeanInfo,
    ): IntentDetails = singleLeanFlow { // Reject concurrent Lean calls before reading the Lean info.
        val appToken = leanInfo.leanApplicationId
            ?: throw PeldaLioLeanError.MissingApplicationId()
        val submitUrl = leanInfo.successUrl
            ?.takeIf(String::isNotEmpty)
            ?: throw PeldaLioLeanError.MissingSubmitUrl()
        // The secret and the Lean payment intent id both must be non-empty, and both raise the
        // same MissingLeanPaymentInformation error.
        val secret = leanInfo.secret
            ?.takeIf(String::isNotEmpty)
            ?: throw PeldaLioLeanError.MissingLeanPaymentInformation()
        val paymentIntentId = leanInfo.leanPaymentIntentId
            ?.takeIf(String::isNotEmpty)
            ?: throw PeldaLioLeanError.MissingLeanPaymentInformation()
        // The access token is optional and is passed on even when null.
        val outcome = runLeanPay(
            activity = activity,
            appToken = appToken,
            sandbox = leanInfo.sandbox ?: false,
            paymentIntentId = paymentIntentId,
            accessToken = leanInfo.leanAccessToken,
        )
        if (outcome.interrupted) {
            throw PeldaLioLeanError.LeanFlowInterrupted()
        }
        // Uses PENDING_AUTHENTICATION as the status for success, where the connect flow uses
        // PENDING_APPROVAL.
        peldaLioSDK.confirmLeanPayment(
            submitUrl = submitUrl,
            secret = secret,
            leanPaymentIntentId = paymentIntentId,
            status = outcome.tokenizeState(BankAccountTokenizationStatus.PENDING_AUTHENTICATION),
            sdkResponse = outcome.sdkResponse,
        )
        // The result is reported to PeldaLio first, failure included, and only then is the
        // failure raised to the caller.
        if (!outcome.succeeded) throw PeldaLioLeanError.LeanFailure(outcome.sdkResponse)
        // A null result from PeldaLio after a confirmed payment becomes MissingIntentDetails
        // rather than a null return.
        peldaLioSDK.getIntentDetails(intentId, IntentType.Payment)
            ?: throw PeldaLioLeanError.MissingIntentDetails()
    }

    /**
     * Only IllegalStateException is wrapped. A cancellation and other exceptions from the delegate
     * pass through unchanged.
     */
    override suspend fun checkTokenizeState(bankTokenizeIntentId: String): BankAccountTokenizationStatus = try {
        peldaLioSDK.checkTokenizeState(bankTokenizeIntentId)
    } catch (error: CancellationException) {
        // kotlinx CancellationException is a subclass of IllegalStateException, so this catch must
        // come first. Otherwise a cancelled coroutine would be wrapped as UnknownTokenizeState.
        throw error
    } catch (error: IllegalStateException) { // Turn an IllegalStateException from the delegate into a typed Lean error
        throw PeldaLioLeanError.UnknownTokenizeState(error.message ?: "Unknown bank account tokenize state", error)
    }

    // Run Lean flows one at a time
    private companion object {
        /**
         * The mutex sits in the companion object, so the one-at-a-time rule covers every
         * DefaultPeldaLioLean instance, not just this one.
         */
        val leanFlowMutex = Mutex()
    }

    /**
     * tryLock does not suspend, so a flow that starts while another holds the lock throws
     * AnotherLeanFlowInProgress. The finally block releases the lock whether the block returns,
     * throws or is cancelled, so a failed flow cannot leave later flows locked out.
     */
    private suspend fun <T> singleLeanFlow(block: suspend () -> T): T {
        if (!leanFlowMutex.tryLock()) {
            throw PeldaLioLeanError.AnotherLeanFlowInProgress()
        }
        return try {
            block()
        } finally {
            leanFlowMutex.unlock()
        }
    }

    /**
     * Both runners set succeeded from the same status == "SUCCESS" test that tokenizeState uses,
     * so the two agree for every outcome.
     */
    internal data class LeanOutcome(val leanResponse: Lean.Response?, val succeeded: Boolean) {
        /**
         * Only "ACTIVITY_DESTROYED" counts as interrupted. A null response gives false, so it goes
         * on to be reported as FAILED.
         */
        val interrupted: Boolean
            get() = leanResponse?.status == "ACTIVITY_DESTROYED"

        /**
         * Returns null when there is no Lean response. An exitIntentPoint that is null or empty
         * falls back to exitPoint: with exitIntentPoint "" and exitPoint "X", both fields are "X".
         */
        val sdkResponse: BankAccountTokenizationSdkResponse?
            get() = leanResponse?.let { it ->
                BankAccountTokenizationSdkResponse(
                    bank = it.bank?.let { BankAccountTokenizationSdkBank(it.bankId, it.isSupported) },
                    exitIntentPoint = it.exitIntentPoint?.takeIf(String::isNotEmpty) ?: it.exitPoint,
                    exitPoint = it.exitPoint,
                    exitSurveyReason = it.exitSurveyReason,
                    lastApiResponse = it.lastApiResponse,
                    leanCorrelationId = it.leanCorrelationId,
                    message = it.message,
                    secondaryStatus = it.secondaryStatus,
                    status = it.status,
                )
            }

        /**
         * Only the status "SUCCESS" maps to successStatus. A null response or any other status gives
         * FAILED.
         */
        fun tokenizeState(successStatus: BankAccountTokenizationStatus): BankAccountTokenizationStatus =
            if (
                leanResponse?.status == "SUCCESS"
            ) {
                successStatus
            } else {
                BankAccountTokenizationStatus.FAILED
            }
    }

    /**
     * The coroutine suspends until Lean's listener calls back, and withContext returns the outcome
     * to the caller's dispatcher. The customer id, payment destination id and permissions are
     * placed by position in Lean's connect call, and every other argument is null.
     */
    private suspend fun runLeanConnect(
        activity: Activity,
        appToken: String,
        sandbox: Boolean,
        customerId: String,
        permissions: ArrayList<Lean.UserPermissions>,
        paymentDestinationId: String,
    ): LeanOutcome = withContext(Dispatchers.Main) { // Launch Lean on the main thread
        suspendCancellableCoroutine { continuation ->
            buildLean(
                appToken = appToken,
                sandbox = sandbox,
            ).connect(
                activity,
                customerId,
                null,
                paymentDestinationId,
                permissions,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                object : Lean.Listener {
                    override fun onResponse(response: Lean.Response) {
                        // The isActive check skips the resume after cancellation or a first
                        // resume, so a repeated callback cannot resume the continuation twice.
                        if (continuation.isActive) continuation.resume(LeanOutcome(response, response.status == "SUCCESS"))
                    }
                },
            )
        }
    }

    /**
     * Follows the same suspend-until-callback pattern as runLeanConnect, passing the payment
     * intent id and access token by position to Lean's pay call.
     */
    internal suspend fun runLeanPay(
        activity: Activity,
        appToken: String,
        sandbox: Boolean,
        paymentIntentId: String,
        accessToken: String?,
    ): LeanOutcome = withContext(Dispatchers.Main) { // Launch Lean on the main thread
        suspendCancellableCoroutine { continuation ->
            buildLean(
                appToken = appToken,
                sandbox = sandbox,
            ).pay(
                activity,
                paymentIntentId,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                accessToken,
                null,
                null,
                null,
                null,
                object : Lean.Listener {
                    override fun onResponse(response: Lean.Response) {
                        // Guarded the same way as the connect listener against resuming an
                        // inactive continuation.
                        if (continuation.isActive) continuation.resume(LeanOutcome(response, response.status == "SUCCESS"))
                    }
                },
            )
        }
    }

    /**
     * A new Lean instance is built for every flow, with the version fixed to "latest" and sandbox
     * mode set from the intent's flag.
     */
    private fun buildLean(appToken: String, sandbox: Boolean): Lean = Lean.Builder()
        .setAppToken(appToken)
        .setVersion("latest")
        .sandboxMode(sandbox)
        .build()

    /**
     * A null or empty list gives four default scopes, which do not include PAYMENTS.
     */
    private fun permissions(raw: List<String>?): ArrayList<Lean.UserPermissions> {
        val defaultPermissions = arrayListOf(
            Lean.UserPermissions.IDENTITY,
            Lean.UserPermissions.ACCOUNTS,
            Lean.UserPermissions.TRANSACTIONS,
            Lean.UserPermissions.BALANCE,
        )
        if (raw.isNullOrEmpty()) {
            return defaultPermissions
        }

        // Matching ignores case under Locale.ROOT, and unknown names are dropped: ["Accounts",
        // "foo", "BALANCE"] gives [ACCOUNTS, BALANCE]. If every name is unknown, the result is an
        // empty list, not the defaults, and duplicates are kept.
        return raw.mapNotNullTo(ArrayList()) { permission ->
            when (permission.lowercase(Locale.ROOT)) {
                "accounts" -> Lean.UserPermissions.ACCOUNTS
                "balance" -> Lean.UserPermissions.BALANCE
                "identity" -> Lean.UserPermissions.IDENTITY
                "payments" -> Lean.UserPermissions.PAYMENTS
                "transactions" -> Lean.UserPermissions.TRANSACTIONS
                else -> null // Unknown scopes are skipped
            }
        }
    }
}
