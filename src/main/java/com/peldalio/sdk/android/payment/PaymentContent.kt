/*
 * Shows a payment page in a WebView and switches to Google Pay when the view model asks for it.
 * PaymentScreen creates a remembered Google Pay launcher whose callbacks report back to the view
 * model. It then sends an Init event with the screen arguments and reacts to effects: ToGooglePay
 * opens the launcher, and SetResult hands IntentDetails to onResult. PaymentContent draws the
 * state's URL and loading flag, and sends every URL change back as an event.
 */
package com.peldalio.sdk.android.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.peldalio.sdk.android.googlePay.GooglePayLauncher
import com.peldalio.sdk.android.googlePay.GooglePayResultCallback
import com.peldalio.sdk.android.googlePay.compose.BindEffect
import com.peldalio.sdk.android.googlePay.rememberGooglePayLauncher
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.model.receipt.NativePayReceipt
import com.peldalio.sdk.android.payment.PaymentContract.Effect
import com.peldalio.sdk.android.payment.PaymentContract.Event
import com.peldalio.sdk.android.payment.PaymentContract.State
import com.peldalio.sdk.android.utils.extensions.consume
import com.peldalio.sdk.android.widgets.WebViewContent
import org.koin.androidx.compose.koinViewModel

@Composable
fun PaymentScreen(
    intentId: String?,
    url: String?,
    isUrlRendering: Boolean?,
    isSubscriptionEmbed: Boolean?,
    embedStyle: EmbedStyle?,
    viewModel: PaymentActivityViewModel = koinViewModel(),
    onResult: (IntentDetails) -> Unit,
) {
    // Both outcomes of the Google Pay sheet go to the view model. A success passes on the
    // IntentDetails, while an error drops the throwable and only signals failure.
    val googlePayLauncher =
        rememberGooglePayLauncher(object : GooglePayResultCallback {
            override fun onResult(result: IntentDetails) {
                viewModel.onGooglePaySuccess(result)
            }

            override fun onError(throwable: Throwable) {
                viewModel.onGooglePayFailed()
            }
        })
    BindEffect(googlePayLauncher)

    // This call sits in the composable body rather than an effect, so Init is sent again on every
    // recomposition of PaymentScreen.
    viewModel.setEvent(
        Event.Init(intentId, url, isUrlRendering, isSubscriptionEmbed, embedStyle),
    )

    viewModel.effect.consume {
        when (it) {
            is Effect.ToGooglePay -> {
                // The effect's fields are passed in the order presentForPaymentIntent declares
                // them.
                googlePayLauncher.presentForPaymentIntent(
                    it.intentId,
                    it.currency,
                    it.countryCode,
                    it.amount,
                    it.gateway,
                    it.gatewayMerchantId,
                    it.merchantId,
                    it.merchantName,
                    it.allowedCardNetworks,
                    it.allowedCardAuthMethods,
                )
            }
            is Effect.SetResult -> onResult(it.paymentData)
        }
    }

    PaymentContent(viewModel.viewState.value, viewModel::setEvent, googlePayLauncher)
}

@Composable
fun PaymentContent(
    state: State,
    onEvent: (Event) -> Unit,
    googlePayLauncher: GooglePayLauncher,
) {
    WebViewContent(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White),
        webViewUrl = state.webViewUrl,
        isLoading = state.isLoading,
        onUrlChanged = { url ->
            onEvent(
                Event.OnWebViewUrlChanged(
                    googlePayLauncher = googlePayLauncher,
                    url = url,
                ),
            )
        },
    )
}
