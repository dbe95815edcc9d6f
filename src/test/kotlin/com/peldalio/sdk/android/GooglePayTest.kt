/*
 * Exercises GooglePayLauncher hosted by an activity, a fragment and Compose, and PaymentActivity's
 * hand-off from its web page, against PeldaLioApiStub and GooglePayStandIn, whose static paid flag
 * decides whether the wallet reports ready and whether its sheet returns a payment. Outcomes reach
 * the Recorder callback, and because server answers arrive on other threads, tests pump the main
 * looper with idleUntil until Recorder.done is true. seedNativePayIntent needs the sdk built in
 * setUp, because it calls proceedWithMethod to move the intent into its native pay step. The paid
 * flag is static, so teardown resets it.
 */
package com.peldalio.sdk.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wallet.GooglePayStandIn
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.PeldaLioSDKBuilder
import com.peldalio.sdk.android.googlePay.GooglePayLauncher
import com.peldalio.sdk.android.googlePay.GooglePayResultCallback
import com.peldalio.sdk.android.googlePay.compose.BindEffect
import com.peldalio.sdk.android.googlePay.rememberGooglePayLauncher
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.methods.MethodType
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.payment.PaymentActivity
import com.peldalio.shared.datasource.network.model.payment.NativePayData
import com.peldalio.shared.datasource.network.model.payment.methods.ExpressMethod
import com.peldalio.shared.errorhandling.MHThrowable
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType as SharedMethodType

/** Google Pay: the launcher (activity, fragment, Compose) on the wallet stand-in, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class GooglePayTest {
    /**
     * A new server starts for each test instance and is stopped in tearDown.
     */
    private val api = PeldaLioApiStub().start()
    /**
     * Used only to seed intent state and to check the server's view of intents; the launchers
     * never receive it.
     */
    private lateinit var sdk: BankAccountCapablePeldaLioSDK
    /**
     * setup() drives the activity to resumed, which fragment transactions and setContent need.
     */
    private lateinit var activity: FragmentActivity
    /**
     * One Recorder per test; once done is true it stays true until its fields are reset, so tests
     * clear the last outcome before presenting again.
     */
    private val callback = Recorder()

    @Before
    fun setUp() {
        // Set before build() so the SDK's requests reach this test's server.
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        // Frames only when idle() moves the clock: the screen's spinner animates for ever.
        ShadowChoreographer.setPaused(true)
        sdk = PeldaLioSDKBuilder.setPublicKey("pk_test").build()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // The flag is static, so without this reset a later test would start with a wallet that
        // pays.
        GooglePayStandIn.paid = false
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun launcherFromAnActivityOrComposeAsksTheWalletWhetherItIsReady() = runBlocking {
        val fromActivity = GooglePayLauncher(activity, callback)
        // Readiness follows the paid flag: false before it is set, true after.
        assertFalse(fromActivity.isReady())
        GooglePayStandIn.paid = true
        assertTrue(fromActivity.isReady())
        assertTrue(composeLauncher().isReady())
    }

    @Test
    fun composeBoundLauncherGivesAReceiptThatTheHostSubmits() {
        seedNativePayIntent("pi_receipt")
        GooglePayStandIn.paid = true
        // This call produces only a receipt and does not pay; the intent is processed later when
        // the host submits the receipt.
        composeLauncher().generateGooglePayReceipt("KWD", "KW", 12.5, "peldalio", "merchant_1", "m_1", "Shop")
        idleUntil { callback.done }

        val receipt = callback.receipt!!
        // The receipt carries the merchant, the amount formatted with two decimals (12.5 becomes
        // 12.50) and the currency.
        assertEquals("standin:merchant_1:12.50:KWD", receipt.receipt)
        val details = runBlocking { sdk.submitPaymentReceipt("pi_receipt", receipt) }
        assertEquals(IntentStatus.PROCESSED, details.intent?.paymentStatus)
    }

    @Test
    fun presentForPaymentIntentPaysTheIntentAndTheUnpaidSheetIsAnError() {
        seedNativePayIntent("pi_present")
        val fragment = Fragment()
        // commitNow attaches the fragment right away, before the launcher is created from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        val launcher = GooglePayLauncher(fragment, callback)

        launcher.presentForPaymentIntent("pi_present", "KWD", "KW", 12.5, "peldalio", "merchant_1", "m_1", "Shop")
        idleUntil { callback.done }
        // An unpaid sheet reaches onError with a CANCELED ApiException, not onCancel, and the
        // intent stays in its NativePay state.
        assertEquals(CommonStatusCodes.CANCELED, (callback.error as ApiException).statusCode)
        assertTrue(runBlocking { sdk.getIntentDetails("pi_present") }?.state is IntentStateDetails.NativePay)

        // Clearing the error makes done false again; otherwise the next idleUntil would return at
        // once.
        callback.error = null
        GooglePayStandIn.paid = true
        launcher.presentForPaymentIntent("pi_present", "KWD", "KW", 12.5, "peldalio", "merchant_1", "m_1", "Shop")
        idleUntil { callback.done }
        assertEquals(IntentStatus.PROCESSED, callback.details?.intent?.paymentStatus)
        assertEquals("pi_present", callback.details?.id)

        callback.details = null
        // An intent id the server never seeded is reported through onError as an MHThrowable.
        launcher.presentForPaymentIntent("pi_missing", "KWD", "KW", 12.5, "peldalio", "merchant_1", "m_1", "Shop")
        idleUntil { callback.done }
        assertTrue(callback.error is MHThrowable)
    }

    @Test
    fun paymentScreenPresentsGooglePayWhenThePageAsksForNativePay() {
        seedNativePayIntent("pi_screen")
        GooglePayStandIn.paid = true
        // The screen reads the intent id from the INTENT_ID extra.
        val start = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java).putExtra("INTENT_ID", "pi_screen")
        val screen = Robolectric.buildActivity(PaymentActivity::class.java, start).setup().get()
        var webView: WebView? = null
        // The WebView is added only after the screen has fetched and laid out its content, so the
        // search repeats while the looper runs.
        idleUntil { webView = findWebView(screen.window.decorView); webView != null }

        // Loading a page URL with the native_pay=google_pay query makes the screen present Google
        // Pay instead of navigating; with paid set, that payment succeeds.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "${api.baseUrl}embed/payment/pi_screen?native_pay=google_pay")
        idleUntil { shadowOf(screen).resultIntent != null }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The screen returns the processed intent details under the RESULT extra.
        val result = shadowOf(screen).resultIntent.getParcelableExtra("RESULT", IntentDetails::class.java)
        assertEquals(IntentStatus.PROCESSED, result?.intent?.paymentStatus)
    }

    /**
     * Depth-first search that returns the first WebView under the given view, or null.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** A payment intent whose Google Pay express method was chosen, so it waits for a receipt. */
    private fun seedNativePayIntent(id: String) {
        val googlePay = ExpressMethod(
            id = "GOOGLE_PAY",
            title = "Google Pay",
            type = SharedMethodType.EXPRESS_METHOD,
            nativePayData = NativePayData.GooglePay(
                countryCode = "KW", gateway = "peldalio", gatewayMerchantID = "merchant_1", merchantId = "m_1", merchantName = "Shop",
            ),
        )
        api.seedPaymentIntent(id, 12.5, "KWD", expressMethods = listOf(googlePay))
        // Choosing the GOOGLE_PAY express method moves the intent into its NativePay state, where
        // it waits for a receipt.
        runBlocking { sdk.proceedWithMethod(id, selectedMethodId = "GOOGLE_PAY", methodType = MethodType.EXPRESS_METHOD, methodMetaData = null) }
    }

    /** The Compose host: rememberGooglePayLauncher and BindEffect in the activity's content. */
    private fun composeLauncher(): GooglePayLauncher {
        var launcher: GooglePayLauncher? = null
        activity.setContent {
            // The launcher is assigned during composition; BindEffect binds it from an effect that
            // runs after that composition is applied.
            launcher = rememberGooglePayLauncher(callback).also { BindEffect(it) }
        }
        idleUntil { launcher != null }
        // One more idle so the BindEffect effect runs before the launcher is used.
        idle()
        return launcher!!
    }

    private class Recorder : GooglePayResultCallback {
        var details: IntentDetails? = null
        var receipt: NativePayReceipt? = null
        var error: Throwable? = null
        var cancelled = false
        /**
         * True once any of the four callbacks has fired.
         */
        val done get() = details != null || receipt != null || error != null || cancelled

        override fun onResult(result: IntentDetails) { details = result }
        override fun onResult(result: NativePayReceipt) { receipt = result }
        override fun onError(throwable: Throwable) { error = throwable }
        override fun onCancel() { cancelled = true }
    }
}

/** Runs the main looper, frames included, until [done] (HTTP answers arrive from other threads). */
private fun idleUntil(done: () -> Boolean) {
    // At most 500 rounds of 20 ms looper time plus 10 ms of real sleep, roughly 5 seconds of wall
    // time before the check fails.
    repeat(500) {
        if (done()) return
        idle()
        Thread.sleep(10)
    }
    // A final check after the last round; it throws IllegalStateException "timed out".
    check(done()) { "timed out" }
}

/**
 * Advances the paused main looper clock by 20 ms, running due tasks and, with the choreographer
 * paused, any frames that fall in that window.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
