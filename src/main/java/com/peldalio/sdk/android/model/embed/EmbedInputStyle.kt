/*
 * Groups optional input view styles for the base, error and focus states; the class can be
 * serialized with kotlinx and passed as an Android Parcelable.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, and EncodeDefault NEVER drops a field equal to its default, so
 * unset styles are left out of encoded output.
 */
@Parcelize
@Serializable
data class EmbedInputStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("base")
    val base: EmbedInputViewStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("error")
    val error: EmbedInputViewStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("focus")
    val focus: EmbedInputViewStyle? = null
) : Parcelable
