/*
 * Life-cycle states of a subscription.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Lists the states SubscriptionStatusData.value can take; by default kotlinx.serialization fails
 * to decode a name outside these ten constants.
 */
@Serializable
@Parcelize
enum class SubscriptionStatus : Parcelable {
    NEW,
    TRIAL,
    INCOMPLETE,
    ACTIVE,
    PAST_DUE,
    PENDING_CANCELLATION,
    CANCELLED,
    ENDED,
    TERMINATED,
    PAUSED
}
