/*
 * Event that reports the WebView's new URL, which may be null.
 */
package app.sdk.compat

internal data class WebViewUrlChanged(
    val url: String?,
) : EventBase() {
    override fun toString(): String = "OnWebViewUrlChanged(url=$url)"
}
