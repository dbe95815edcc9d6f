/*
 * One city and its areas, keyed by area name.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class City(
    val code: String? = null,
    val areas: Map<String, Area>? = null,
) : Parcelable
