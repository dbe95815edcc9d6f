/*
 * Event holding a possibly null URL, which toString labels OnWebViewUrlChanged.
 */
package app.sdk.events

data class UrlChangedEvent(val url: String?) : EventBase() {
    override fun toString() = "OnWebViewUrlChanged(url=$url)"
}
