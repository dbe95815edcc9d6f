/*
 * Event carrying an intent id and an optional embed style, which toString labels Init.
 */
package app.sdk.events

import com.peldalio.sdk.android.model.embed.EmbedStyle

data class InitEvent(
    val intentId: String?,
    val embedStyle: EmbedStyle?
) : EventBase() {
    override fun toString() = "Init(intentId=$intentId, embedStyle=$embedStyle)"
}
