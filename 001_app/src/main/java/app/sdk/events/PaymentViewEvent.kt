package app.sdk.events

import flow.ViewEvent

/**
 * The closed set of events the payment screen sends to its view model.
 */
internal sealed class PaymentViewEvent : ViewEvent()
