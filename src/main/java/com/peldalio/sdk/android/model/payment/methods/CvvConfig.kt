/*
 * How many digits the CVV of a saved card has.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CvvConfig(
    val digitsCount: Int? = null,
) : Parcelable
