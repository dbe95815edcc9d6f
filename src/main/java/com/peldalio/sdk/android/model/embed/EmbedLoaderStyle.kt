/*
 * Holds optional loader colors as strings; the class can be serialized with kotlinx and passed in
 * an Android Parcel.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both colors default to null, and a null color is left out of encoded output.
 */
@Parcelize
@Serializable
data class EmbedLoaderStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("backgroundColor")
    val backgroundColor: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("color")
    val color: String? = null
) : Parcelable
