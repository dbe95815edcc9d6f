/*
 * Runs the Lean bank-account and payment flows of PeldaLioLeanSDK under Robolectric against a
 * PeldaLioApiStub server. The LeanStandIn fields outcome and bankId decide what each Lean call
 * reports. setUp points the SDK at the server through the peldalio.baseUrl property before the SDK
 * is built, wraps the SDK in the Lean builder, creates a host activity and seeds intent ba_1.
 * tearDown puts back the LeanStandIn fields and the property. Each Lean call goes through onMain,
 * which idles the Robolectric main looper until the call's coroutine completes.
 */
package com.peldalio.sdk.android

import android.app.Activity
import android.os.Looper
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.PeldaLioLeanSDK
import com.peldalio.sdk.android.core.PeldaLioSDKBuilder
import com.peldalio.sdk.android.lean.DefaultPeldaLioLeanBuilder
import com.peldalio.sdk.android.lean.PeldaLioLeanError
import com.peldalio.sdk.android.model.bank.BankAccountTokenizationStatus
import com.peldalio.sdk.android.model.bank.LeanInfo
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.NativePayData
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import me.leantech.link.android.LeanStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.peldalio.shared.datasource.network.model.payment.NativePayData as SharedNativePayData
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType as SharedMethodType

/** Lean flows on the Lean stand-in, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class LeanTest {
    /**
     * Started as the instance is built, so it is already serving when setUp reads its baseUrl.
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val api = PeldaLioApiStub().start()
    private lateinit var sdk: BankAccountCapablePeldaLioSDK
    private lateinit var lean: PeldaLioLeanSDK
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Set before build(), so that the built SDK sends its requests to this server.
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        sdk = PeldaLioSDKBuilder.setPublicKey("pk_test").build()
        lean = DefaultPeldaLioLeanBuilder(sdk).build()
        // setup() takes the activity through create, start and resume before it is handed to the
        // Lean calls.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        api.seedBankAccountIntent("ba_1", customerId = "customer_1", leanApplicationId = "lean_app")
    }

    @After
    fun tearDown() {
        // LeanStandIn is read through its type name, so its fields outlive this instance. They go
        // back to the CANCELLED outcome with no bank, the state every test here starts from.
        LeanStandIn.outcome = "CANCELLED"
        LeanStandIn.bankId = null
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun linkingABankAccountSubmitsTheLeanOutcomeAndReadsTheStateBack() {
        // A second intent lets the successful link run on an intent that no earlier attempt has
        // touched.
        api.seedBankAccountIntent("ba_2", customerId = "customer_1", leanApplicationId = "lean_app")
        // LeanStandIn is still at CANCELLED, so linking ba_1 ends as FAILED.
        assertEquals(BankAccountTokenizationStatus.FAILED, onMain { lean.renderCreateBankAccountTokenEmbed(activity, "ba_1") })

        LeanStandIn.outcome = "SUCCESS"
        LeanStandIn.bankId = "bank_1"
        // With outcome SUCCESS and bank_1 chosen, the same call on ba_2 ends as PENDING_APPROVAL.
        assertEquals(BankAccountTokenizationStatus.PENDING_APPROVAL, onMain { lean.renderCreateBankAccountTokenEmbed(activity, "ba_2") })
    }

    @Test
    fun payingWithLeanConfirmsThePaymentAndACancelIsALeanFailure() {
        // leanInfoOf seeds pi_cancel and selects its bank-transfer method, so the intent already
        // holds Lean data when payWithLean runs.
        val cancelled = leanInfoOf("pi_cancel")
        // A cancelled Lean flow is thrown as LeanFailure, and it carries the Lean response whose
        // status is checked next.
        val failure = assertThrows(PeldaLioLeanError.LeanFailure::class.java) {
            onMain { lean.payWithLean(activity, "pi_cancel", cancelled) }
        }
        assertEquals("CANCELLED", failure.sdkResponse?.status)
        // The cancel also reaches the API: reading the intent back gives TransactionFailed.
        assertTrue(runBlocking { sdk.getIntentDetails("pi_cancel") }?.state is IntentStateDetails.TransactionFailed)

        LeanStandIn.outcome = "SUCCESS"
        // With outcome SUCCESS, payWithLean returns the intent details read back after payment,
        // with the status PROCESSED.
        val paid = onMain { lean.payWithLean(activity, "pi_paid", leanInfoOf("pi_paid")) }
        assertEquals("pi_paid", paid.id)
        assertEquals(IntentStatus.PROCESSED, paid.intent?.paymentStatus)
    }

    @Test
    fun tokenizeStateIsReadFromTheApiAndAMissingOneIsAnUnknownStateError() {
        // Before any link attempt the API holds no tokenize state for ba_1, and that surfaces as
        // UnknownTokenizeState.
        assertThrows(PeldaLioLeanError.UnknownTokenizeState::class.java) { onMain { lean.checkTokenizeState("ba_1") } }
        // This cancelled attempt leaves a FAILED state, which the next check reads.
        onMain { lean.renderCreateBankAccountTokenEmbed(activity, "ba_1") }
        assertEquals(BankAccountTokenizationStatus.FAILED, onMain { lean.checkTokenizeState("ba_1") })

        // Delegates everything to sdk except checkTokenizeState, which suspends until it is
        // cancelled.
        val waiting = object : BankAccountCapablePeldaLioSDK by sdk {
            override suspend fun checkTokenizeState(bankTokenizeIntentId: String) = awaitCancellation()
        }
        // Dispatchers.Unconfined runs the coroutine at once on this thread, so it is already
        // suspended when cancel() runs.
        val check = CoroutineScope(Dispatchers.Unconfined).async { DefaultPeldaLioLeanBuilder(waiting).build().checkTokenizeState("ba_1") }
        check.cancel()
        val error = runCatching { runBlocking { check.await() } }.exceptionOrNull()
        // The cancellation must pass through the Lean layer as a plain CancellationException, not
        // wrapped as a PeldaLioLeanError.
        assertTrue(error is CancellationException && error !is PeldaLioLeanError)
    }

    @Test
    fun payWithLeanNeedsTheApplicationSubmitUrlSecretAndLeanPaymentIntent() {
        // Every field is filled, with successUrl on the server. Each case below blanks one field
        // and checks which error class it gives.
        val full = LeanInfo(leanApplicationId = "lean_app", successUrl = "${api.baseUrl}api/payment/pi/lean", secret = "s", leanPaymentIntentId = "lp")
        // Keeps only the thrown exception's class. The !! fails the test with NullPointerException
        // if the call succeeds instead.
        fun failureOf(info: LeanInfo) = runCatching { onMain { lean.payWithLean(activity, "pi", info) } }.exceptionOrNull()!!::class

        assertEquals(PeldaLioLeanError.MissingApplicationId::class, failureOf(full.copy(leanApplicationId = null)))
        // An empty successUrl counts as missing, just as a null application id does.
        assertEquals(PeldaLioLeanError.MissingSubmitUrl::class, failureOf(full.copy(successUrl = "")))
        // A null secret and an empty leanPaymentIntentId both give MissingLeanPaymentInformation.
        assertEquals(PeldaLioLeanError.MissingLeanPaymentInformation::class, failureOf(full.copy(secret = null)))
        assertEquals(PeldaLioLeanError.MissingLeanPaymentInformation::class, failureOf(full.copy(leanPaymentIntentId = "")))
    }

    /** The Lean data of a payment intent whose bank-transfer express method was chosen. */
    private fun leanInfoOf(intentId: String): LeanInfo {
        // Built from the shared network model. Its BankAccountPay data carries the Lean
        // application and customer that end up in the returned LeanInfo.
        val bankTransfers = ExpressMethod(
            id = "BANK_TRANSFERS",
            type = SharedMethodType.EXPRESS_METHOD,
            nativePayData = SharedNativePayData.BankAccountPay(leanApplicationId = "lean_app", leanCustomerId = "customer_1"),
        )
        // The intent is for 40.0 SAR and offers only this express method.
        api.seedPaymentIntent(intentId, 40.0, "SAR", expressMethods = listOf(bankTransfers))
        val details = runBlocking {
            // Choosing the express method moves the intent into native pay. The casts below fail
            // the test if any other state or pay data comes back.
            sdk.proceedWithMethod(intentId, selectedMethodId = "BANK_TRANSFERS", methodType = MethodType.EXPRESS_METHOD, methodMetaData = null)
        }.intentDetails
        val state = details?.state as IntentStateDetails.NativePay
        return (state.nativePayData as NativePayData.BankAccountPay).leanInfo
    }

    /** Runs a Lean call, which answers on the main thread, idling the main looper until it is done. */
    private fun <T> onMain(block: suspend () -> T): T {
        // The test runs on Robolectric's main thread, so this coroutine advances only while the
        // loop below idles the main looper.
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, which gives replies
        // from other threads time to post back.
        for (i in 1..500) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with IllegalStateException "timed out" if the block has not finished by then.
        check(result.isCompleted) { "timed out" }
        // The Deferred is already complete, so await returns at once or rethrows the block's
        // exception, which is how assertThrows sees the Lean errors.
        return runBlocking { result.await() }
    }
}
