/*
 * Connects the payout view model to a full-screen web view. PayoutScreen sends the launch
 * parameters as an Init event, passes the payout data from a SetResult effect to the caller, and
 * hands the current state to PayoutContent. PayoutContent holds no state of its own: it shows the
 * state's URL and loading flag and reports URL changes back as events.
 */
package com.peldalio.sdk.android.payout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.sdk.android.utils.extensions.consume
import com.peldalio.sdk.android.widgets.WebViewContent
import com.peldalio.shared.datasource.network.model.payout.PayoutData
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun PayoutScreen(
    intentId: String?,
    url: String?,
    isUrlRendering: Boolean?,
    embedStyle: EmbedStyle?,
    viewModel: PayoutActivityViewModel = koinViewModel(),
    onResult: (PayoutData) -> Unit,
) {
    // This runs in the composable body, so every composition of PayoutScreen sends Init again with
    // the same arguments.
    viewModel.setEvent(
        PayoutContract.Event.Init(
            intentId,
            url,
            isUrlRendering,
            embedStyle
        )
    )

    viewModel.effect.consume { effect ->
        when (effect) {
            is PayoutContract.Effect.SetResult -> {
                onResult(effect.paymentData)
            }
        }
    }
    // Passing setEvent as a function reference keeps PayoutContent free of any view model
    // dependency.
    PayoutContent(viewModel.viewState.value, viewModel::setEvent)
}

@Composable
internal fun PayoutContent(
    state: PayoutContract.State,
    onEvent: (PayoutContract.Event) -> Unit,
) {
    WebViewContent(
        modifier = Modifier.fillMaxSize().background(Color.White),
        webViewUrl = state.webViewUrl,
        isLoading = state.isLoading,
        onUrlChanged = {
            onEvent(PayoutContract.Event.OnWebViewUrlChanged(it))
        })
}
