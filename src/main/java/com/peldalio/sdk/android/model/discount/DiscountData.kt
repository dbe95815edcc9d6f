/*
 * The discount applied to an intent and the amount after it.
 */
package com.peldalio.sdk.android.model.discount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DiscountData(
    val discount: DiscountItem? = null,
    val amount: Double? = null,
) : Parcelable
