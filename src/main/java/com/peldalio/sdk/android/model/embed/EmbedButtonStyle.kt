package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

// Button's styles
@Serializable
@Parcelize
data class EmbedButtonStyle (
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val base: EmbedButtonViewStyle? = null,
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val hover: EmbedButtonViewStyle? = null,
    @EncodeDefault(mode = EncodeDefault.Mode.NEVER)
    val focus: EmbedButtonViewStyle? = null
) : Parcelable
