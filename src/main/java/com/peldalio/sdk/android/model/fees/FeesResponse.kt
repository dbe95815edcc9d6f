/*
 * Answer of the fees update call.
 */
package com.peldalio.sdk.android.model.fees

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class FeesResponse(
    val data: FeesData? = null,
) : Parcelable
