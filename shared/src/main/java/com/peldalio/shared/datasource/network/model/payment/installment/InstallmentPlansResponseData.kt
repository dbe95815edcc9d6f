/*
 * The plans of one issuer and the texts that go with them.
 */
package com.peldalio.shared.datasource.network.model.payment.installment

import kotlinx.serialization.Serializable

@Serializable
data class InstallmentPlansResponseData(
    val plans: List<Plan>? = null,
    val providerRelatedFields: ProviderRelatedFields? = null,
    val planMetadata: PlanMetadata? = null,
)
