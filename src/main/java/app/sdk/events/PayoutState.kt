/*
 * Immutable payout screen state, which the view model replaces through copy. isInitialized blocks
 * a repeated init, paymentData holds the fetched payout, and webViewUrl is the built embed
 * address.
 */
package app.sdk.events

import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation

data class PayoutState(
    val isInitialized: Boolean,
    val intentId: String?,
    val paymentData: PaymentInformation?,
    val embedStyle: EmbedStyle?,
    val isLoading: Boolean,
    val webViewUrl: String?
) : app.flow.ViewState {
    override fun toString() =
        "State(isInitialized=$isInitialized, intentId=$intentId, paymentData=$paymentData, embedStyle=$embedStyle" +
            ", isLoading=$isLoading, webViewUrl=$webViewUrl)"
}
