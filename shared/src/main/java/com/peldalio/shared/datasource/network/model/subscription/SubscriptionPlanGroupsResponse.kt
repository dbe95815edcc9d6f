/*
 * One page of plan groups, as the SDK hands it out.
 */
package com.peldalio.shared.datasource.network.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanGroupsResponse(
    val count: Int? = null,
    val hasNext: Boolean? = null,
    val hasPrevious: Boolean? = null,
    val planGroups: List<SubscriptionPlanGroup>? = null,
)
