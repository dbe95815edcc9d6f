/*
 * The fees applied to an intent and the amount after them.
 */
package com.peldalio.sdk.android.model.fees

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FeesData(
    val amount: Double? = null,
    val fees: List<FeeItem>? = null,
) : Parcelable
