/*
 * Composes the payout WebView screen and connects it to PayoutViewModel. PayoutScreen sends the
 * initial event and passes the view model's effects out to the caller. PayoutContent renders the
 * current state and turns WebView URL changes into events that go back through emitEvent.
 */
package app.sdk.compat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.flow.Effect
import app.flow.emitEvent
import app.webview.showWebViewContent
import com.peldalio.sdk.android.model.embed.EmbedStyle
import effects.consume
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the payout embed in a WebView.
 *
 * Emits an [InitEvent] with [intentId] and [embedStyle] on each composition and forwards
 * the view model's effects to [onResult].
 */
@Composable
fun PayoutScreen(
    intentId: String?,
    embedStyle: EmbedStyle?,
    viewModel: PayoutViewModel = koinViewModel(),
    onResult: (Effect) -> Unit,
) {
    viewModel.emitEvent(InitEvent(intentId = intentId, embedStyle = embedStyle))

    // Every effect from the view model goes unchanged to onResult.
    viewModel.effects.consume(null) { effect ->
        onResult(effect)
    }

    // Reads the state snapshot at composition time and binds events to the same view model.
    PayoutContent(
        state = viewModel.state.value,
        onEvent = viewModel::emitEvent,
    )
}

@Composable
internal fun PayoutContent(
    state: PayoutState,
    onEvent: (EventBase) -> Unit,
) {
    // The WebView reports each URL change as a WebViewUrlChanged event, which feeds back into the
    // view model.
    showWebViewContent(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        url = state.webViewUrl,
        isLoading = state.isLoading,
        onWebViewUrlChanged = { url -> onEvent(WebViewUrlChanged(url)) },
    )
}
