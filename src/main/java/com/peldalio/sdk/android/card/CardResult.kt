/*
 * Holds a nullable card id, status and brand settings, and can be both serialized and parcelled.
 */
package com.peldalio.sdk.android.card

import android.os.Parcelable
import com.peldalio.sdk.android.model.BrandSettings
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardResult(
    val id: String?,
    val status: String?,
    val brandSettings: BrandSettings?,
) : Parcelable
