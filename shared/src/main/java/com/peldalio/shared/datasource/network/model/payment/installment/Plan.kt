/*
 * One plan as the API sends it; the issuer comes separately in ProviderRelatedFields.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

@Serializable
data class Plan(
    val id: String? = null,
    val installmentPeriod: Int? = null,
    val interestRate: Double? = null,
    val amountPerMonth: Double? = null,
    val upfrontFees: Double? = null,
    val processingFeesType: String? = null,
    val processingFeesAmount: Double? = null,
    val feeDisplayValue: String? = null,
)
