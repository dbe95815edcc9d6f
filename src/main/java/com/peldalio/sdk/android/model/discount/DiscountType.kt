/*
 * Whether a discount value is an amount or a percentage.
 */
package com.peldalio.sdk.android.model.discount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class DiscountType : Parcelable {
    AMOUNT,
    PERCENTAGE
}
