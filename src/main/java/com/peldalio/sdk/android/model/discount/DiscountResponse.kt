/*
 * Answer of the discount update call.
 */
package com.peldalio.sdk.android.model.discount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DiscountResponse(
    val data: DiscountData? = null,
) : Parcelable
