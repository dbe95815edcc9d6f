/*
 * Immutable view state for the payout screen: whether it is initialized, its inputs, the loaded
 * payout data, and the values the WebView shows.
 */
package app.sdk.compat

import app.flow.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payout.PayoutData

internal data class PayoutState(
    val isInitialized: Boolean,
    val intentId: String?,
    val payoutData: PayoutData?,
    val embedStyle: EmbedStyle?,
    val isLoading: Boolean,
    val webViewUrl: String?,
) : ViewState {
    /**
     * Writes every field in declaration order under the short prefix State.
     */
    override fun toString(): String =
        "State(isInitialized=$isInitialized, intentId=$intentId, payoutData=$payoutData, embedStyle=$embedStyle" +
            ", isLoading=$isLoading, webViewUrl=$webViewUrl)"
}
