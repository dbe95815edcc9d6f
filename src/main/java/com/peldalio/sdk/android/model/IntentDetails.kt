/*
 * Holds the details of a payment intent as one immutable value that kotlinx.serialization can
 * decode from JSON and Android can pass between components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.IntentStateDetails
import com.peldalio.sdk.android.model.payment.LastUsedMethod
import com.peldalio.sdk.android.model.payment.PaymentStatus
import com.peldalio.sdk.android.model.productItem.ProductItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so JSON that lacks any of these keys still
 * decodes, and an empty object gives all nulls. The SerialName keys mix snake_case and camelCase,
 * and intent_secret maps to a property with a different name, so each key must match the payload
 * exactly.
 */
@Parcelize
@Serializable
data class IntentDetails(
    @SerialName("selected_method")
    val selectedMethod: String? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("intent")
    val intent: IntentData? = null,
    @SerialName("walletBalance")
    val walletBalance: Double? = null,
    @SerialName("transaction")
    val transaction: TransactionData? = null,
    @SerialName("state")
    val state: IntentStateDetails? = null,
    @SerialName("payment_status")
    val paymentStatus: PaymentStatus? = null,
    @SerialName("productItems")
    val productItems: List<ProductItem>? = null,
    @SerialName("last_used_method")
    val lastUsedMethod: LastUsedMethod? = null,
    @SerialName("subscription_info")
    val subscriptionInfo: SubscriptionInfo? = null,
    @SerialName("intent_secret")
    val peldaLioIntentSecret: String? = null
): Parcelable
