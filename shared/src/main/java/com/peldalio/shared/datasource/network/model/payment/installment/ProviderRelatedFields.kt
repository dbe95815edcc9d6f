/*
 * The issuer of a set of plans.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

/**
 * Names the issuer of a set of plans, with names and logos in Arabic and English. The same
 * issuerCode field appears in InstallmentPlanSelectionBody.
 */
@Serializable
data class ProviderRelatedFields(
    val issuerCode: String? = null,
    val issuerNameAr: String? = null,
    val issuerNameEn: String? = null,
    val issuerLogoAr: String? = null,
    val issuerLogoEn: String? = null,
)
