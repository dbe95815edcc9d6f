/*
 * Wraps each reported web view URL, including null, in a WebViewUrlChanged event.
 */
package app.sdk.compat

class UrlChangeForwarder(private val onEvent: (EventBase) -> Unit) : (String?) -> Unit {
    override fun invoke(url: String?) { onEvent(WebViewUrlChanged(url)) }
}
