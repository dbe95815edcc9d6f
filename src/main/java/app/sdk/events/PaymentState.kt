/*
 * Screen state for the payment flow. Every field has a default, so PaymentState() is the empty
 * state before a start event.
 */
package app.sdk.events

import app.flow.ViewState
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation

internal data class PaymentState(
    val isInitialized: Boolean = false,
    val intentId: String? = null,
    val paymentData: PaymentInformation? = null,
    val embedStyle: EmbedStyle? = null,
    val isLoading: Boolean = false,
    val webViewUrl: String? = null,
) : ViewState
