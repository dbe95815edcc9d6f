/*
 * The plans the subscription embed offers.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionEmbedDetails(
    val plans: List<SubscriptionPlan>? = null,
)
