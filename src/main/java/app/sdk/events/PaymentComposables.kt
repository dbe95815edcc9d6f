/*
 * Composables for the payment flow. PaymentScreen starts the view model, sends SetResult effects
 * to its caller and draws PaymentContent from the current state. Every URL the web view reports
 * goes back to the view model as a ReturnUrlEvent.
 */
package app.sdk.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation
import app.webview.showWebViewContent
import effects.consume
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun PaymentScreen(
    intentId: String?,
    style: EmbedStyle?,
    viewModel: PaymentViewModel = koinViewModel<PaymentViewModel>(),
    onResult: (PaymentInformation) -> Unit,
) {
    // Runs on every composition, so PaymentViewModel decides whether a repeated start does
    // anything.
    viewModel.setEvent(StartPaymentEvent(intentId, style))
    // Only SetResult effects reach onResult; all other effect types are dropped.
    viewModel.effects.consume {
        when (it) {
            is SetResult -> onResult(it.paymentData)
            else -> {}
        }
    }
    PaymentContent(
        state = viewModel.state.value,
        onEvent = viewModel::setEvent
    )
}

@Composable
internal fun PaymentContent(
    state: PaymentState,
    onEvent: (PaymentViewEvent) -> Unit
) {
    // A null url or isLoading flag comes straight from PaymentState.
    showWebViewContent(
        modifier = Modifier.fillMaxSize().background(Color.White),
        url = state.webViewUrl,
        isLoading = state.isLoading,
        onWebViewUrlChanged = { onEvent(ReturnUrlEvent(it)) }
    )
}
