/*
 * Defines the payment screen's contract as three nested type groups: an immutable State to render,
 * Effect values for one-time actions such as returning a result or opening Google Pay, and Event
 * values that feed input such as initial parameters or WebView URL changes.
 */
package com.peldalio.sdk.android.payment

import com.peldalio.sdk.android.base.ViewEvent
import com.peldalio.sdk.android.base.ViewSideEffect
import com.peldalio.sdk.android.base.ViewState
import com.peldalio.sdk.android.googlePay.GooglePayLauncher
import com.peldalio.sdk.android.model.IntentDetails
import com.peldalio.sdk.android.model.embed.EmbedStyle
import com.peldalio.shared.datasource.network.model.payment.PaymentInformation

class PaymentContract {
    /**
     * Every field has a default, so State() is a valid empty state; the Boolean? fields can hold
     * unset as well as true or false.
     */
    data class State(
        val isInitialized: Boolean = false,
        val intentId: String? = null,
        val url: String? = null,
        val isUrlRendering: Boolean? = null,
        val isSubscriptionEmbed: Boolean? = null,
        val paymentData: PaymentInformation? = null,
        val embedStyle: EmbedStyle? = null,
        val isLoading: Boolean = false,
        val webViewUrl: String? = null
    ) : ViewState

    sealed class Effect : ViewSideEffect {
        data class SetResult(val paymentData: IntentDetails) : Effect()
        /**
         * The card network and auth method lists default to null, so callers may omit them.
         */
        data class ToGooglePay(
            val amount: Double,
            val currency: String,
            val countryCode: String,
            val gateway: String,
            val gatewayMerchantId: String,
            val merchantId: String,
            val merchantName: String,
            val intentId: String,
            val allowedCardNetworks: List<String>? = null,
            val allowedCardAuthMethods: List<String>? = null
        ) : Effect()
    }

    sealed class Event : ViewEvent {
        /**
         * Each field is nullable and matches a same-named State field.
         */
        data class Init(
            val intentId: String?,
            val url: String?,
            val isUrlRendering: Boolean?,
            val isSubscriptionEmbed: Boolean?,
            val embedStyle: EmbedStyle?
        ) : Event()

        /**
         * The url may be null.
         */
        data class OnWebViewUrlChanged(val googlePayLauncher: GooglePayLauncher, val url: String?) : Event()
    }
}
