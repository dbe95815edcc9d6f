/*
 * The data a native pay step needs, one case per wallet: Apple Pay, Google Pay, or a Lean
 * bank-account payment, whose ids and token travel together as a LeanInfo.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import com.peldalio.sdk.android.model.bank.LeanInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class NativePayData : Parcelable {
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

    @Serializable
    @Parcelize
    data class BankAccountPay(val leanInfo: LeanInfo) : NativePayData()
}
