/*
 * Answer of the payout-information call.
 */
package com.peldalio.shared.datasource.network.model.payout

import kotlinx.serialization.Serializable

@Serializable
data class PayoutDetails(
    val data: PayoutData? = null,
)
