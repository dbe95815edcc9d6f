/*
 * Answer of the discount update call.
 */
package com.peldalio.shared.datasource.network.model.discount

import kotlinx.serialization.Serializable

@Serializable
data class DiscountResponse(
    val data: DiscountData? = null,
)
