/*
 * The data a native pay step needs, one case per wallet: Apple Pay, Google Pay, or a Lean
 * bank-account payment.
 */
package com.peldalio.shared.datasource.network.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds one wallet's native pay settings as a sealed class with three data-class cases, each
 * serialized by kotlinx.serialization and passed between Android components as a Parcelable. Code
 * that reads it branches on the case: ApplePayData, GooglePay or BankAccountPay. The JSON must
 * carry a class discriminator that names the case. Every field is nullable with a null default, so
 * a missing key decodes to null.
 */
@Serializable
sealed class NativePayData : Parcelable {
    /**
     * Apple Pay request settings; the region, network and capability lists stay null rather than
     * empty when the answer leaves them out.
     */
    @Serializable
    @Parcelize
    data class ApplePayData(
        val countryCode: String? = null,
        val merchantId: String? = null,
        val currencyCode: String? = null,
        val supportedRegions: List<String>? = null,
        val amount: Double? = null,
        val supportedNetworks: List<String>? = null,
        val methodID: String? = null,
        val merchantCapabilities: List<String>? = null,
    ) : NativePayData()

    /**
     * Google Pay settings; unlike ApplePayData it carries a gateway with its own merchant id, and
     * lists allowed card networks and auth methods instead of supported networks.
     */
    @Serializable
    @Parcelize
    data class GooglePay(
        val countryCode: String? = null,
        val gateway: String? = null,
        val currencyCode: String? = null,
        val amount: Double? = null,
        val gatewayMerchantID: String? = null,
        val merchantId: String? = null,
        val merchantName: String? = null,
        val allowedCardNetworks: List<String>? = null,
        val allowedCardAuthMethods: List<String>? = null,
    ) : NativePayData()

    /**
     * Lean bank-account settings; these fields match the lean-prefixed ones of NativePaymentData,
     * which holds all three cases' fields flat in one class.
     */
    @Serializable
    @Parcelize
    data class BankAccountPay(
        val leanApplicationId: String? = null,
        val leanAccessToken: String? = null,
        val leanCustomerId: String? = null,
        val leanPaymentDestinationId: String? = null,
        val leanPaymentIntentId: String? = null,
        val leanPaymentSourceId: String? = null,
        val permissions: List<String>? = null,
        val sandbox: Boolean? = null,
        val successUrl: String? = null,
        val secret: String? = null,
    ) : NativePayData()
}
