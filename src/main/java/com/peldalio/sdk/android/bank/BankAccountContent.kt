/*
 * Draws the bank account screen as a state-driven WebView and forwards every URL change as an
 * OnWebViewUrlChanged event.
 */
package com.peldalio.sdk.android.bank

import androidx.compose.runtime.Composable
import com.peldalio.sdk.android.widgets.WebViewContent

@Composable
internal fun BankAccountContent(
    state: BankAccountContract.State,
    onEvent: (BankAccountContract.Event) -> Unit,
) {
    WebViewContent(
        webViewUrl = state.webViewUrl,
        isLoading = state.isLoading,
        onUrlChanged = { url -> onEvent(BankAccountContract.Event.OnWebViewUrlChanged(url)) },
    )
}
