/*
 * The plans the subscription embed offers.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds the nullable list of SubscriptionPlan, reached from SubscriptionPlansRoot through data,
 * actionData and embedDetails.
 */
@Serializable
@Parcelize
data class SubscriptionEmbedDetails(
    val plans: List<SubscriptionPlan>? = null,
) : Parcelable
