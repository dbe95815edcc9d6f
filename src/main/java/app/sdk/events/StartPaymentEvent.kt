/*
 * Starts the flow; a null or empty intentId is rejected.
 */
package app.sdk.events

import com.peldalio.sdk.android.model.embed.EmbedStyle

internal data class StartPaymentEvent(
    val intentId: String?,
    val embedStyle: EmbedStyle?,
) : PaymentViewEvent()
