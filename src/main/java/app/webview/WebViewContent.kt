/*
 * Switches the area inside modifier between the loading overlay and the WebView. While isLoading
 * is true, only the overlay is shown. Otherwise the WebView appears when url is non-null, and a
 * null url leaves the box empty.
 */
package app.webview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun showWebViewContent(
    modifier: Modifier,
    url: String?,
    isLoading: Boolean,
    onWebViewUrlChanged: (String) -> Unit
) {
    Box(modifier) {
        if (isLoading) {
            showLoadingView()
        } else {
            url?.let { actualUrl ->
                showPaymentView(
                    modifier = Modifier.fillMaxSize(),
                    url = actualUrl,
                    onUrlChanged = onWebViewUrlChanged
                )
            }
        }
    }
}
