/*
 * Reports a URL the web view moved to; null is ignored.
 */
package app.sdk.events

internal data class ReturnUrlEvent(
    val url: String?
) : PaymentViewEvent()
