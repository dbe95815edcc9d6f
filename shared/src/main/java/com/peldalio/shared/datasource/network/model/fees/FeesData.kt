/*
 * The fees applied to an intent and the amount after them.
 */
package com.peldalio.shared.datasource.network.model.fees

import kotlinx.serialization.Serializable

@Serializable
data class FeesData(
    val amount: Double? = null,
    val fees: List<FeeItem>? = null,
)
