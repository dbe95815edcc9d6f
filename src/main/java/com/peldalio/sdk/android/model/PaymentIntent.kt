package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.payment.IntentMethodItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a payment intent.
 *
 * @property paymentMethods List of payment methods available for the intent.
 * @property amount The amount of the intent.
 * @property expirationDate The expiration date of the intent.
 * @property formattedAmount The formatted amount of money.
 * @property amountCurrency The currency of the amount.
 * @property secret The secret of the intent.
 * @property isLive Indicates if the payment is live or not.
 * @property id The unique identifier for the payment intent.
 * @property status The current status of the payment intent.
 */
@Serializable
@Parcelize
data class PaymentIntent(
    @SerialName("payment_methods") val paymentMethods: List<IntentMethodItem>? = null,
    @SerialName("amount") val amount: String? = null,
    @SerialName("expiration_date") val expirationDate: String? = null,
    @SerialName("formatted_amount") val formattedAmount: Double? = null,
    @SerialName("amount_currency") val amountCurrency: String? = null,
    @SerialName("secret") val secret: String? = null,
    @SerialName("is_live") val isLive: Boolean? = null,
    @SerialName("id") val id: String? = null,
    @SerialName("status") val status: IntentStatus? = null
) : Parcelable
