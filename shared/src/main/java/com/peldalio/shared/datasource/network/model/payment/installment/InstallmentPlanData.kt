/*
 * The plan a customer picked.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

@Serializable
data class InstallmentPlanData(
    val id: String? = null,
    val issuerCode: String? = null,
)
