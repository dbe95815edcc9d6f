/*
 * Holds the details of a payment intent, decoded from JSON through kotlinx.serialization and
 * passed between Android components as a Parcelable. Each field is nullable and defaults to null,
 * so a response that leaves out a key still decodes.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.payment.IntentStateDetails
import com.peldalio.shared.datasource.network.model.payment.LastUsedMethod
import com.peldalio.shared.datasource.network.model.payment.PaymentStatus
import com.peldalio.shared.datasource.network.model.productItem.ProductItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the parcel code, so every nested type here must itself be parcelable for
 * this class to compile.
 */
@Parcelize
@Serializable
data class IntentDetails(
    @SerialName("selected_method")
    val selectedMethod: String? = null,

    val intent: IntentData? = null,

    val walletBalance: Double? = null,

    val transaction: TransactionData? = null,

    val state: IntentStateDetails? = null,

    @SerialName("payment_status")
    val paymentStatus: PaymentStatus? = null,

    val productItems: List<ProductItem>? = null,

    @SerialName("last_used_method")
    val lastUsedMethod: LastUsedMethod? = null,

    @SerialName("subscription_info")
    val subscriptionInfo: SubscriptionInfo? = null
) : Parcelable
