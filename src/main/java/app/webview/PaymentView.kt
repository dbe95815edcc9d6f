/*
 * Hosts an Android WebView inside Compose. showPaymentView creates the view through AndroidView,
 * and configureWebView sets its layout, settings and clients before the first load. Link clicks
 * then pass through UrlOverrideWebViewClient, which reports web URLs to onUrlChanged.
 */
package app.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun showPaymentView(
    modifier: Modifier,
    url: String,
    onUrlChanged: (String) -> Unit
) {
    val mWebView = remember { mutableStateOf<WebView?>(null) }
    // The factory runs once per view instance. The update block runs after it and again on later
    // recompositions, calling loadUrl with the current url each time.
    AndroidView(factory = { context ->
        WebView(context).apply {
            configureWebView(this, context, onUrlChanged)
            loadUrl(url)
            mWebView.value = this
        }
    }, modifier = modifier, update = { webView ->
        webView.loadUrl(url)
    })
}

internal fun configureWebView(view: WebView, context: android.content.Context, onUrlChanged: (String) -> Unit) {
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    view.isHorizontalScrollBarEnabled = false
    with(view.settings) {
        // JavaScript and DOM storage are enabled so script-driven pages and their web storage
        // work, while supportMultipleWindows stays off.
        javaScriptEnabled = true
        supportMultipleWindows = false
        useWideViewPort = true
        loadsImagesAutomatically = true
        javaScriptCanOpenWindowsAutomatically = true
        domStorageEnabled = true
    }
    view.webViewClient = UrlOverrideWebViewClient(onUrlChanged, context)
    view.webChromeClient = WebChromeHandler()
}
