/*
 * The current status of a subscription.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionStatusData(
    val value: SubscriptionStatus? = null,
) : Parcelable
