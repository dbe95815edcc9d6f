package app.sdk.events

import flow.ViewSideEffect

/**
 * The closed set of one-off effects the payment view model emits to the screen.
 */
internal sealed class PaymentEffect : ViewSideEffect
