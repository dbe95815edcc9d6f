/*
 * Renders the card state in a web view and reports URL changes back as events.
 */
package com.peldalio.sdk.android.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.peldalio.sdk.android.widgets.WebViewContent

@Composable
fun CardContent(
    state: CardContract.State,
    onEvent: (CardContract.Event) -> Unit
) {
    WebViewContent(
        webViewUrl = state.webViewUrl,
        isLoading = state.isLoading,
        onUrlChanged = remember(onEvent) {
            { onEvent(CardContract.Event.OnWebViewUrlChanged(it)) }
        }
    )
}
