/*
 * Body of the plan selection call.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

@Serializable
data class InstallmentPlanSelectionBody(
    val installmentId: String? = null,
    val issuerCode: String? = null,
)
