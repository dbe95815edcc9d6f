package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class of style
 *
 * @param submitButton is [EmbedButtonStyle], default null. Optional.
 * Style of the submit button
 * @param loader is [EmbedLoaderStyle], default null. Optional.
 * Style of the loader
 * @param input is [EmbedInputStyle], default null. Optional.
 * Style of the input fields
 */
@Parcelize
@Serializable
data class EmbedStyle(

    @SerialName("submitButton")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val submitButton: EmbedButtonStyle? = null,

    @SerialName("loader")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val loader: EmbedLoaderStyle? = null,

    @SerialName("input")
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val input: EmbedInputStyle? = null,

    ): Parcelable
