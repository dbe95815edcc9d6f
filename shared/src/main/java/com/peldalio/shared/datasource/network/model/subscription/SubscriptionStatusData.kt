/*
 * The current status of a subscription.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusData(
    val value: SubscriptionStatus? = null,
)
