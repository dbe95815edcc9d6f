/*
 * Holds an intent payload that kotlinx.serialization decodes from JSON and that Android can pass
 * between components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.common.IntentStatus
import com.peldalio.sdk.android.model.fees.FeeItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves it null
 * instead of failing decoding. Keys mix snake_case and camelCase ("totalDiscount",
 * "subtotalAmount"), and paymentStatus reads the "status" key.
 */
@Parcelize
@Serializable
data class IntentData(
    @SerialName("amount") val amount: AmountData? = null,
    @SerialName("secret") val secret: String? = null,
    @SerialName("expiration_date") val expirationDate: String? = null,
    @SerialName("is_live") val isLive: Boolean? = null,
    @SerialName("id") val id: String? = null,
    @SerialName("status") val paymentStatus: IntentStatus? = null,
    @SerialName("fees") val fees: List<FeeItem>? = null,
    @SerialName("totalDiscount") val totalDiscounts: String? = null,
    @SerialName("subtotalAmount") val subtotalAmount: String? = null,
    @SerialName("subscription_info") val subscriptionInfo: SubscriptionInfo? = null
) : Parcelable
