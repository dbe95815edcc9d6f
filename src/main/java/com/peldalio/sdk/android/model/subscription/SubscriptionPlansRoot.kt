/*
 * Answer of the subscription plans call.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionPlansRoot(
    val data: SubscriptionPlansData? = null,
) : Parcelable
