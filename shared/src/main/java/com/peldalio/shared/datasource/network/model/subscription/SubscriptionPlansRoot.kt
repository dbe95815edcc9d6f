/*
 * Answer of the subscription plans call.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlansRoot(
    val data: SubscriptionPlansData? = null,
)
