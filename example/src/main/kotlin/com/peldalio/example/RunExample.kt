/*
 * Starts the example under Robolectric, which stands in for the device: the API stand-in on
 * 127.0.0.1 with one payment intent (the merchant backend's part), the host screen, the payment form
 * it opens, and the page's part: a card payment and the navigation to its return URL. Run: mvn -q -Pexample test
 */
package com.peldalio.example

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.peldalio.sdk.android.payment.PaymentActivity
import com.peldalio.shared.datasource.network.model.payment.methods.PaymentMethod
import com.peldalio.shared.datasource.network.model.vault.VaultData
import com.peldalio.shared.di.NetworkModule
import com.peldalio.shared.interacators.payment.PaymentUseCase
import com.peldalio.shared.util.Environment
import com.peldalio.stubs.api.PeldaLioApiStub
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RunExample {

    @Test
    fun payment() {
        // Frames come only as the clock is advanced below, so the form's spinner can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        val api = PeldaLioApiStub().start()
        System.setProperty("peldalio.baseUrl", api.baseUrl)
        api.seedPaymentIntent(
            id = "pi_example",
            amount = 120.0,
            currency = "USD",
            methods = listOf(PaymentMethod(id = PeldaLioApiStub.CARD_METHOD, title = "Card")),
        )
        println("API stand-in at ${api.baseUrl}, payment intent pi_example seeded")

        val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        host.pay("pi_example")
        val formIntent = idleUntil { shadowOf(host).nextStartedActivityForResult }

        val form = Robolectric.buildActivity(PaymentActivity::class.java, formIntent.intent).setup()
        val page = idleUntil { form.get().window.decorView.findWebView() }
        val embedUrl = shadowOf(page).lastLoadedUrl
        println("payment form loaded $embedUrl")
        // The page's own part: the customer pays by card on it, then it goes to its return URL.
        val embed = PaymentUseCase(NetworkModule(Environment.Staging, false, "embed"))
        val card = VaultData(firstSixDigits = "424242", lastFourDigits = "4242", expiryMonth = "12", expiryYear = "2040", cvv = "123")
        runBlocking { embed.payWithCard("pi_example", embed.tokenizeCard(card), false, null, null, null) }
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "${api.baseUrl}embed/return?status=success")
        idleUntil { form.get().isFinishing.takeIf { it } }

        val result = shadowOf(form.get())
        shadowOf(host).receiveResult(formIntent.intent, result.resultCode, result.resultIntent)
        check(result.resultCode == Activity.RESULT_OK)
        api.stop()
    }

    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    private fun <T : Any> idleUntil(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(25)
        }
        error("the example did not get there in time")
    }
}
