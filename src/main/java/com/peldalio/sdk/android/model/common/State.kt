/*
 * One state and its cities, keyed by city name.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class State(
    val code: String? = null,
    val cities: Map<String, City>? = null,
) : Parcelable
