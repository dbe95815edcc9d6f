/*
 * Pairs a currency with an amount; both default to null when absent from JSON.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OperationAmount(
    val currency: String? = null,
    val value: Double? = null
) : Parcelable
