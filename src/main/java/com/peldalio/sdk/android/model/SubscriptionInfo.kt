/*
 * Carries a subscription's plan, status and id, each optional, as one value that can be parceled
 * between Android components or serialized.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.sdk.android.model.subscription.SubscriptionPlan
import com.peldalio.sdk.android.model.subscription.SubscriptionStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoded input may omit any of them.
 */
@Parcelize
@Serializable
data class SubscriptionInfo(
    val subscriptionPlan: SubscriptionPlan? = null,
    val subscriptionStatus: SubscriptionStatus? = null,
    val subscriptionId: String? = null
) : Parcelable
