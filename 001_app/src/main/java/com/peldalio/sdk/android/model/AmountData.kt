/*
 * Carries an amount, decodable from JSON and passable between Android components as a Parcelable.
 */
package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that lacks any of these keys still decodes.
 */
@Parcelize
@Serializable
data class AmountData(
    @SerialName("value")
    val value: String? = null,
    @SerialName("formatted")
    val formatted: Double? = null,
    @SerialName("currency")
    val currency: String? = null,
    @SerialName("maxPayout")
    val maxPayout: Double? = null,
) : Parcelable
