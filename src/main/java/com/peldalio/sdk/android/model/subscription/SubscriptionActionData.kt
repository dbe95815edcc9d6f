/*
 * The subscription part of an intent's action data.
 */
package com.peldalio.sdk.android.model.subscription

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionActionData(
    val embedDetails: SubscriptionEmbedDetails? = null,
) : Parcelable
