/*
 * One page of plan groups, as the SDK hands it out.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionPlanGroupsResponse(
    val count: Int? = null,
    val hasNext: Boolean? = null,
    val hasPrevious: Boolean? = null,
    val planGroups: List<SubscriptionPlanGroup>? = null,
) : Parcelable
