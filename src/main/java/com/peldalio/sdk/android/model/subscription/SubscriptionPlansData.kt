/*
 * Data of the subscription plans answer.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds actionData, the step between SubscriptionPlansRoot.data and the embedDetails that carry
 * the plans.
 */
@Serializable
@Parcelize
data class SubscriptionPlansData(
    val actionData: SubscriptionActionData? = null,
) : Parcelable
