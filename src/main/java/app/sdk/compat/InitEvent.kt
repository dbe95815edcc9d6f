/*
 * Event that carries the intent id and embed style that open the payout screen.
 */
package app.sdk.compat

import com.peldalio.sdk.android.model.embed.EmbedStyle

internal data class InitEvent(
    val intentId: String?,
    val embedStyle: EmbedStyle?,
) : EventBase() {
    override fun toString(): String = "Init(intentId=$intentId, embedStyle=$embedStyle)"
}
