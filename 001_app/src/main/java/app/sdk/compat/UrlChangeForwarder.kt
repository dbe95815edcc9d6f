package app.sdk.compat

import app.sdk.events.EventBase
import app.sdk.events.UrlChangedEvent

/**
 * Forwards every URL, null included; PayoutViewModel does the filtering.
 */
class UrlChangeForwarder(private val onEvent: (EventBase) -> Unit) : (String?) -> Unit {
    override fun invoke(url: String?) { onEvent(UrlChangedEvent(url)) }
}
