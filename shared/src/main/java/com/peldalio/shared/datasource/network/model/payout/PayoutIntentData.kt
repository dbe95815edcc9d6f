/*
 * A payout intent: amount, ceiling, secret, status and the methods offered.
 */
package com.peldalio.shared.datasource.network.model.payout

import com.peldalio.shared.datasource.network.model.common.IntentStatus
import com.peldalio.shared.datasource.network.model.payment.IntentMethodItem
import kotlinx.serialization.Serializable

/**
 * Describes a payout intent. Unlike PaymentIntent, amount here is a Double, not a String, and
 * maxPayoutAmount gives its ceiling. payoutMethods use IntentMethodItem, the same item type as
 * PaymentIntent.paymentMethods.
 */
@Serializable
data class PayoutIntentData(
    val id: String? = null,
    val secret: String? = null,
    val isLive: Boolean? = null,
    val status: IntentStatus? = null,
    val amount: Double? = null,
    val amountCurrency: String? = null,
    val maxPayoutAmount: Double? = null,
    val payoutMethods: List<IntentMethodItem>? = null,
)
