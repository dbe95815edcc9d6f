/*
 * Models a payment intent that is decoded from snake_case JSON keys and can be passed between
 * Android components as a Parcelable. Every property is nullable and defaults to null, so a key
 * missing from the JSON leaves that field null.
 */
package com.peldalio.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.payment.IntentMethodItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations use the same constructor properties, so a new property changes JSON mapping and
 * parcel layout together.
 */
@Serializable
@Parcelize
public data class PaymentIntent(
    @SerialName("payment_methods")
    val paymentMethods: List<IntentMethodItem>? = null,
    @SerialName("amount")
    val amount: String? = null,
    @SerialName("expiration_date")
    val expirationDate: String? = null,
    @SerialName("formatted_amount")
    val formattedAmount: Double? = null,
    @SerialName("amount_currency")
    val amountCurrency: String? = null,
    @SerialName("secret")
    val secret: String? = null,
    @SerialName("is_live")
    val isLive: Boolean? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("status")
    val status: IntentStatus? = null,
) : Parcelable
