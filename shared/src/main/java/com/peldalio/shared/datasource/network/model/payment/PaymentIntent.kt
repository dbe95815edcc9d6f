/*
 * A payment intent: amount, secret, status, fees and the methods offered.
 */
package com.peldalio.shared.datasource.network.model.payment

import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.fees.FeeItem
import com.peldalio.shared.datasource.network.model.productItem.ProductItem
import kotlinx.serialization.Serializable

/**
 * Describes a payment intent decoded from the API. Amounts come in mixed forms: amount,
 * totalDiscounts and subtotalAmount are strings, while formattedAmount is a Double, so callers
 * must parse the strings before doing arithmetic. Every field is nullable with a null default, so
 * missing keys decode to null.
 */
@Serializable
data class PaymentIntent(
    val id: String? = null,
    val amount: String? = null,
    val formattedAmount: Double? = null,
    val amountCurrency: String? = null,
    val secret: String? = null,
    val expirationDate: String? = null,
    val isLive: Boolean? = null,
    val status: IntentStatus? = null,
    val paymentStatus: PaymentStatus? = null,
    val fees: List<FeeItem>? = null,
    val totalDiscounts: String? = null,
    val subtotalAmount: String? = null,
    val productItems: List<ProductItem>? = null,
    val paymentMethods: List<IntentMethodItem>? = null,
)
