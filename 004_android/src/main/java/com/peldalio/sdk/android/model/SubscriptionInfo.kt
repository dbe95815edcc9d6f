package com.peldalio.sdk.android.model

import android.os.Parcelable
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionPlan
import com.peldalio.shared.datasource.network.model.subscription.SubscriptionStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes.
 */
@Parcelize
@Serializable
data class SubscriptionInfo(
    val plan: SubscriptionPlan? = null,
    val status: SubscriptionStatus? = null,
    val id: String? = null
) : Parcelable
