/*
 * One page of plan groups, as the API sends it.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionPlanGroupsServerResponse(
    val next: String? = null,
    val previous: String? = null,
    val results: List<SubscriptionPlanGroup>? = null,
    val count: Int? = null,
) : Parcelable
