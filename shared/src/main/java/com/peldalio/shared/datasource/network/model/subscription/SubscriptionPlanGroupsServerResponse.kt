/*
 * One page of plan groups, as the API sends it.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanGroupsServerResponse(
    val next: String? = null,
    val previous: String? = null,
    val results: List<SubscriptionPlanGroup>? = null,
    val count: Int? = null,
)
