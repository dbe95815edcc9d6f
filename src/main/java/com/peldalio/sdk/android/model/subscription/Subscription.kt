/*
 * The customer's subscription on an intent.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Pairs an id with currentStatus, which wraps a nullable SubscriptionStatus, so the status can be
 * absent at two levels.
 */
@Serializable
@Parcelize
data class Subscription(
    val currentStatus: SubscriptionStatusData? = null,
    val id: String? = null,
) : Parcelable
