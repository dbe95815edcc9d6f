/*
 * The discount applied to an intent and the amount after it.
 */
package com.peldalio.shared.datasource.network.model.discount

import kotlinx.serialization.Serializable

@Serializable
data class DiscountData(
    val discount: DiscountItem? = null,
    val amount: Double? = null,
)
