/*
 * A group of subscription plans.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

/**
 * Groups plans under one name and currency. Each plan in it also carries its own currency field.
 */
@Serializable
data class SubscriptionPlanGroup(
    val created: String? = null,
    val currency: String? = null,
    val id: String? = null,
    val name: String? = null,
    val plans: List<SubscriptionPlan>? = null,
)
