/*
 * The customer's subscription on an intent.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val currentStatus: SubscriptionStatusData? = null,
    val id: String? = null,
)
