/*
 * Carries the settings a native payment flow needs, decoded from snake_case JSON and made
 * Parcelable so one value can be handed between Android components. The class only stores data.
 * One group of fields describes a payment request: country, currency, amount, merchant, gateway,
 * networks and card rules. The other group, prefixed lean, holds ids, a token and permissions.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so JSON lacking any key still decodes. Note
 * that merchantCapabilities is read from "supported_capabilities", not a matching key name.
 * Parcelize builds the parcel code from this constructor.
 */
@Serializable
@Parcelize
data class NativePaymentData(
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("merchant_id")
    val merchantId: String? = null,
    @SerialName("currency_code")
    val currencyCode: String? = null,
    @SerialName("supported_regions")
    val supportedRegions: List<String>? = null,
    @SerialName("amount")
    val amount: Double? = null,
    @SerialName("supported_networks")
    val supportedNetworks: List<String>? = null,
    @SerialName("gateway")
    val gateway: String? = null,
    @SerialName("gateway_merchant_id")
    val gatewayMerchantID: String? = null,
    @SerialName("merchant_name")
    val merchantName: String? = null,
    @SerialName("method_id")
    val methodID: String? = null,
    @SerialName("supported_capabilities")
    val merchantCapabilities: List<String>? = null,
    @SerialName("allowed_card_networks")
    val allowedCardNetworks: List<String>? = null,
    @SerialName("allowed_card_auth_methods")
    val allowedCardAuthMethods: List<String>? = null,

    @SerialName("lean_application_id")
    val leanApplicationId: String? = null,
    @SerialName("lean_access_token")
    val leanAccessToken: String? = null,
    @SerialName("lean_customer_id")
    val leanCustomerId: String? = null,
    @SerialName("lean_payment_destination_id")
    val leanPaymentDestinationId: String? = null,
    @SerialName("lean_payment_intent_id")
    val leanPaymentIntentId: String? = null,
    @SerialName("lean_payment_source_id")
    val leanPaymentSourceId: String? = null,
    @SerialName("permissions")
    val permissions: List<String>? = null,
    @SerialName("sandbox")
    val sandbox: Boolean? = null,
    @SerialName("success_url")
    val successUrl: String? = null,
    @SerialName("secret")
    val secret: String? = null,
) : Parcelable
