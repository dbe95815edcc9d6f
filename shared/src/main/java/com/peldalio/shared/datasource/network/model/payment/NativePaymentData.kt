/*
 * The settings of a native pay method: Apple Pay or Google Pay request data, or the Lean ids,
 * token and permissions of a bank-account payment.
 */
package com.peldalio.shared.datasource.network.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class NativePaymentData(
    val countryCode: String? = null,
    val merchantId: String? = null,
    val currencyCode: String? = null,
    val supportedRegions: List<String>? = null,
    val amount: Double? = null,
    val supportedNetworks: List<String>? = null,
    val gateway: String? = null,
    val gatewayMerchantID: String? = null,
    val merchantName: String? = null,
    val methodID: String? = null,
    val merchantCapabilities: List<String>? = null,
    val allowedCardNetworks: List<String>? = null,
    val allowedCardAuthMethods: List<String>? = null,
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
) : Parcelable
