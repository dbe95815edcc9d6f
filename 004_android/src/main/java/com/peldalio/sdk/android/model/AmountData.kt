package com.peldalio.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input may omit any key.
 */
@Serializable
@Parcelize
data class AmountData(
    val value: String? = null,
    val formatted: Double? = null,
    val currency: String? = null,
    val maxPayout: Double? = null
): Parcelable
