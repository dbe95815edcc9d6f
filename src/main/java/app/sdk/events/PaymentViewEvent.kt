/*
 * Base type for the user and web-view inputs the payment view model handles.
 */
package app.sdk.events

import app.flow.Event

internal sealed class PaymentViewEvent : Event
