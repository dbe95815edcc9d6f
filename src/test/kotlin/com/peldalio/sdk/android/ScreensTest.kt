/*
 * Drives each embedded screen end to end under Robolectric. A Host activity registers one of the
 * SDK's result contracts, and an SDK call or launcher.launch starts the screen. openScreen builds
 * the started activity, and resultAfterReturn makes the screen's WebView navigate to the server's
 * embed/return URL. The screen then finishes, and its result is fed back to the host's callback.
 * Payments and card saves are made beforehand through PaymentUseCase, with the API calls the embed
 * page would make. setUp fixes the base URL, the French locale that assertEmbedUrl expects as
 * lang=fr, and the seeded intents pi_1 and po_1.
 */
package com.peldalio.sdk.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.peldalio.sdk.android.bank.BankAccountResultContract
import com.peldalio.sdk.android.bank.BankAccountStatus
import com.peldalio.sdk.android.card.CardResultContract
import com.peldalio.sdk.android.card.CardStatus
import com.peldalio.sdk.android.common.IntentType
import com.peldalio.sdk.android.common.locale.SDKLocale
import com.peldalio.sdk.android.core.BankAccountCapablePeldaLioSDK
import com.peldalio.sdk.android.core.IntentContract
import com.peldalio.sdk.android.core.PeldaLioSDKBuilder
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.embed.EmbedLoaderStyle
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.embed.getEmbedString
import com.peldalio.shared.datasource.network.model.payment.methods.MethodType
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.util.Environment
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The embedded screens as a host starts them: a launcher registered with the SDK's contract, the
 * SDK's render call, the screen's WebView, the page's return URL, the host's callback.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Started as the instance is built, so baseUrl is ready in setUp, and each test gets its own
     * server.
     */
    private val api = PeldaLioApiStub().start()
    private lateinit var sdk: BankAccountCapablePeldaLioSDK

    /** Plays the embed page's own calls to the API. */
    private val page = PaymentUseCase(NetworkModule(Environment.Staging, false, "test-1"))
    /**
     * The loader colour gives a non-null style, so assertEmbedUrl expects a style query parameter
     * for it.
     */
    private val style = EmbedStyle(loader = EmbedLoaderStyle(color = "#112233"))

    @Before
    fun setUp() {
        // Set before build(), so that the SDK and page both reach this server.
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        // Frames only as the clock moves: the loading spinner animates for ever.
        ShadowChoreographer.setPaused(true)
        sdk = PeldaLioSDKBuilder.setPublicKey("pk_test_1").build()
        // Every embed URL built by the SDK should then carry lang=fr. tearDown sets ENGLISH back.
        sdk.setLocale(SDKLocale.FRENCH)
        // pi_1 offers only the card method, which page.payWithCard pays with.
        api.seedPaymentIntent("pi_1", 25.0, "KWD", methods = listOf(card))
        api.seedPayoutIntent("po_1", 40.0, "KWD")
    }

    @After
    fun tearDown() {
        sdk.setLocale(SDKLocale.ENGLISH)
        api.stop()
        System.clearProperty("peldalio.baseUrl")
    }

    @Test
    fun paymentFormReturnsThePaidIntent() {
        val host = Host(IntentContract())
        // renderForm starts the screen through host.launcher, and openScreen then picks up the
        // Intent it started.
        sdk.renderForm("pi_1", IntentType.Payment, style, host.launcher)
        val screen = host.openScreen()
        assertEmbedUrl(screen, "payment/pi_1", style)

        // The card is tokenized and paid before the return URL is visited, so the intent read back
        // is already PROCESSED.
        runBlocking { page.payWithCard("pi_1", page.tokenizeCard(vaultData("4242")), false, null, null, null) }
        val result = host.resultAfterReturn(screen, "success")!!
        assertEquals("pi_1", result.id)
        assertEquals(IntentStatus.PROCESSED, result.intent?.paymentStatus)
        assertEquals("SUCCESS", result.transaction?.status)
    }

    @Test
    fun payoutFormReturnsThePayoutIntent() {
        val host = Host(IntentContract())
        sdk.renderForm("po_1", IntentType.Payout, style, host.launcher)
        val screen = host.openScreen()
        assertEmbedUrl(screen, "payout/po_1", style)

        // There is no payment step here. A pending return still yields the payout intent as the
        // API holds it, with a formatted amount of 40.0.
        val result = host.resultAfterReturn(screen, "pending")!!
        assertEquals("po_1", result.id)
        assertEquals(40.0, result.intent?.amount?.formattedAmount)
    }

    @Test
    fun aGivenUrlIsLoadedAsIs() {
        val host = Host(IntentContract())
        val url = api.baseUrl + "embed/checkout/pi_1?lang=ar&theme=dark"
        // renderUrl loads the URL unchanged: lang=ar and theme=dark stay even though the locale is
        // French, and no parameters are added.
        sdk.renderUrl(url, "pi_1", IntentType.Payment, null, host.launcher)
        val screen = host.openScreen()
        assertEquals(url, shadowOf(screen.webView()).lastLoadedUrl)

        // A failed return still delivers the intent.
        assertEquals("pi_1", host.resultAfterReturn(screen, "failed")?.id)
    }

    @Test
    fun subscriptionEmbedReturnsItsPaymentIntent() {
        val host = Host(IntentContract())
        sdk.renderSubscriptionEmbed("pi_1", null, host.launcher)
        val screen = host.openScreen()
        // The style is null, so no style parameter is expected.
        assertEmbedUrl(screen, "subscription-plan/pi_1", null)

        assertEquals("pi_1", host.resultAfterReturn(screen, "success")?.id)
    }

    @Test
    fun bankAccountEmbedReturnsTheStatusOfItsReturnUrl() {
        val host = Host(BankAccountResultContract())
        sdk.renderCreateBankAccountTokenEmbed("ba_1", host.launcher)
        val screen = host.openScreen()
        assertEmbedUrl(screen, "bankaccount/ba_1", null)

        // The status in the return URL maps through BankAccountStatus, so pending_authentication
        // becomes PENDING_AUTHENTICATION.
        assertEquals(BankAccountStatus.PENDING_AUTHENTICATION, host.resultAfterReturn(screen, "pending_authentication"))
    }

    @Test
    fun cardEmbedReturnsTheCardTheApiSaved() {
        api.seedCardIntent("ci_1", customerId = "customer_1")
        val host = Host(CardResultContract())
        // The card screen is started by launching CardResultContract with the card intent id, not
        // by an SDK render call.
        host.launcher.launch("ci_1")
        val screen = host.openScreen()
        assertEmbedUrl(screen, "cards/ci_1", null)

        runBlocking { page.createCardToken("ci_1", page.tokenizeCard(vaultData("4242"))) }
        // A success return gives CardStatus.Success, holding what the API saved for ci_1.
        val result = host.resultAfterReturn(screen, "success") as CardStatus.Success
        assertEquals("ci_1", result.result.id)
        assertEquals("SUCCESS", result.result.status)
    }

    @Test
    fun aRotatedBankAccountOrCardScreenStillReturnsItsResult() {
        // Frames run as they fall due, so recreate() finds each screen drawn; idle() still bounds
        // them to 20 ms.
        ShadowChoreographer.setPaused(false)
        val bank = Host(BankAccountResultContract())
        sdk.renderCreateBankAccountTokenEmbed("ba_1", bank.launcher)
        bank.openScreen()
        // rotateScreen returns the recreated activity, and the return is navigated on that new
        // instance.
        assertEquals(BankAccountStatus.PENDING_AUTHENTICATION, bank.resultAfterReturn(bank.rotateScreen(), "pending_authentication"))

        api.seedCardIntent("ci_1", customerId = "customer_1")
        val card = Host(CardResultContract())
        card.launcher.launch("ci_1")
        card.openScreen()
        // The card is saved before the rotated screen returns, so the new instance still reports
        // Success.
        runBlocking { page.createCardToken("ci_1", page.tokenizeCard(vaultData("4242"))) }
        assertTrue(card.resultAfterReturn(card.rotateScreen(), "success") is CardStatus.Success)
    }

    @Test
    fun backingOutGivesTheHostNoResult() {
        val host = Host(IntentContract())
        sdk.renderForm("pi_1", IntentType.Payment, null, host.launcher)
        val screen = host.openScreen()

        // Back finishes the screen without a status. Delivering that result still runs the
        // callback, with a null result.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        host.deliver(screen)
        assertTrue(host.called)
        assertNull(host.result)
    }

    @Test
    fun bankAccountTakesOnlyItsOwnOriginsStatusAndReadsAnUnknownOneAsPendingApproval() {
        val host = Host(BankAccountResultContract())
        sdk.renderCreateBankAccountTokenEmbed("ba_1", host.launcher)
        val screen = host.openScreen()

        // A return URL on another origin is ignored: its status is not taken and the screen stays
        // open.
        screen.navigate("https://bank.example/return?status=SUCCESSFUL")
        idle()
        assertFalse(screen.isFinishing)
        // linked_later is no known status, so it is read as PENDING_APPROVAL.
        assertEquals(BankAccountStatus.PENDING_APPROVAL, host.resultAfterReturn(screen, "linked_later"))
    }

    @Test
    fun cardIntentTheApiDoesNotKnowReturnsItsError() {
        val host = Host(CardResultContract())
        host.launcher.launch("ci_missing")
        // For an intent the API does not know, the screen reports CardStatus.Error with the API's
        // message.
        val result = host.resultAfterReturn(host.openScreen(), "success") as CardStatus.Error
        assertEquals(listOf("Card intent ci_missing not found"), result.errors)
    }

    @Test
    fun aLinkOtherThanHttpGoesToAnotherAppAndTheScreenStays() {
        val host = Host(IntentContract())
        sdk.renderForm("pi_1", IntentType.Payment, null, host.launcher)
        val screen = host.openScreen()

        screen.navigate("tel:+96550000000")
        // The link leaves as a browsable implicit Intent with no component, so the system picks
        // the app, and the screen does not finish.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(Uri.parse("tel:+96550000000"), started.data)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(started.component)
        idle()
        assertFalse(screen.isFinishing)
    }

    /** A host activity that registered [contract] and keeps what its callback received. */
    private class Host<I, O>(contract: ActivityResultContract<I, O>) {
        /**
         * Only create() here, because the launcher must be registered before the activity is
         * started. init then starts and resumes it.
         */
        private val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity: ComponentActivity = controller.get()
        var called = false
        var result: O? = null
        /**
         * called tells a callback that received null apart from no callback at all.
         */
        val launcher: ActivityResultLauncher<I> = activity.registerForActivityResult(contract) {
            called = true
            result = it
        }
        private lateinit var started: Intent
        private lateinit var screenController: ActivityController<ComponentActivity>

        init {
            controller.start().resume()
        }

        /** Opens the activity the launcher started, as the system would. */
        fun openScreen(): ComponentActivity {
            // The started Intent is kept because deliver must answer that same Intent for the
            // host's request to match.
            started = shadowOf(activity).nextStartedActivityForResult.intent
            @Suppress("UNCHECKED_CAST")
            screenController = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<ComponentActivity>, started)
                .setup()
            // Lets the screen load its page before the caller inspects the WebView.
            idle()
            return screenController.get()
        }

        /** Recreates the open screen, as a rotation does; its view model stays. */
        fun rotateScreen(): ComponentActivity = screenController.recreate().get().also { idle() }

        /** The page navigates to its return URL with [status]; the screen closes with its result. */
        fun resultAfterReturn(screen: Activity, status: String): O? {
            // The page's return URL, on the server's base URL, with the status as a query
            // parameter.
            screen.navigate(System.getProperty("peldalio.baseUrl") + "embed/return?status=$status")
            // Polls for up to ten seconds, advancing 20 ms of looper time and sleeping 10 ms each
            // round, so replies posted back to the main looper can land.
            val end = System.currentTimeMillis() + 10_000
            while (!screen.isFinishing) {
                check(System.currentTimeMillis() < end) { "the screen did not finish" }
                idle()
                Thread.sleep(10)
            }
            deliver(screen)
            assertTrue(called)
            return result
        }

        fun deliver(screen: Activity) {
            val shadow = shadowOf(screen)
            // Replays the screen's result code and data to the host for the started Intent, which
            // runs the registered callback.
            shadowOf(activity).receiveResult(started, shadow.resultCode, shadow.resultIntent)
            idle()
        }
    }

    private fun assertEmbedUrl(screen: Activity, path: String, style: EmbedStyle?) {
        val url = shadowOf(screen.webView()).lastLoadedUrl
        // The path is compared without the query, which is checked on its own below.
        assertEquals(api.baseUrl + "embed/" + path, url.substringBefore('?'))
        val uri = Uri.parse(url)
        // The query parameters must be exactly lang, agent and sdk, plus style when a style is
        // given. Any extra or missing parameter fails the equality.
        val expected = mapOf("lang" to "fr", "agent" to "android", "sdk" to "true") +
            listOfNotNull(style?.let { "style" to it.getEmbedString() })
        assertEquals(expected, uri.queryParameterNames.associateWith { uri.getQueryParameter(it) })
    }

    private companion object {
        val card = PaymentMethod(id = PeldaLioApiStub.CARD_METHOD, title = "Card", type = MethodType.PAYMENT_METHOD)

        fun vaultData(last4: String) = VaultData(
            firstSixDigits = "400000", lastFourDigits = last4, expiryMonth = "12", expiryYear = "2040", cvv = "123",
        )

        /**
         * Advances the main looper clock by 20 ms and runs the tasks due by then, so an endless
         * animation cannot keep it from returning.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

        /** The page's navigation, as the WebView reports it to its client. */
        @Suppress("DEPRECATION")
        fun Activity.navigate(url: String) = webView().let { it.webViewClient.shouldOverrideUrlLoading(it, url) }

        /**
         * Fails with IllegalArgumentException when the view tree holds no WebView.
         */
        fun Activity.webView(): WebView = requireNotNull(window.decorView.find()) { "no WebView on the screen" }

        /**
         * Depth-first search that returns the first WebView found in child order.
         */
        fun View.find(): WebView? = when (this) {
            is WebView -> this
            is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find() }
            else -> null
        }
    }
}
