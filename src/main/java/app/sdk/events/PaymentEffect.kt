/*
 * Base type for one-off results the payment view model emits.
 */
package app.sdk.events

import app.flow.Effect

internal sealed class PaymentEffect : Effect
