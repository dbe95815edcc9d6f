/*
 * A group of subscription plans.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Groups SubscriptionPlan entries under an id and name, with a currency and a created string; the
 * plans list may be null or empty.
 */
@Serializable
@Parcelize
data class SubscriptionPlanGroup(
    val created: String? = null,
    val currency: String? = null,
    val id: String? = null,
    val name: String? = null,
    val plans: List<SubscriptionPlan>? = null,
) : Parcelable
