/*
 * Holds the immutable payment screen state; StateViewModel swaps in a whole new copy on each
 * reducer call rather than changing fields.
 */
package app.model

import app.flow.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle

data class PaymentState(
    val isInitialized: Boolean,
    val intentId: String?,
    val cardData: ParcelableModel?,
    val embedStyle: EmbedStyle?,
    val isLoading: Boolean,
    val webViewUrl: String?
) : ViewState {
    /**
     * Prints with a State prefix instead of the class name, listing all six fields.
     */
    override fun toString(): String =
        "State(isInitialized=$isInitialized, intentId=$intentId, cardData=$cardData, embedStyle=$embedStyle" +
            ", isLoading=$isLoading, webViewUrl=$webViewUrl)"
}
