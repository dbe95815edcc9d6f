/*
 * Carries styling for an embedded button as fifteen optional string values, all null by default.
 * Each value is stored as given, with no parsing or checks. One instance can be encoded with
 * kotlinx.serialization and also passed between Android components as a Parcelable. Each
 * serialized key matches its property name.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property uses EncodeDefault.Mode.NEVER, a property left at its null default is
 * left out of the encoded output, even when the format is set to encode defaults. For example,
 * EmbedButtonViewStyle(padding = "8px") encodes only the "padding" key. On decoding, keys that are
 * absent come back as null.
 */
@Parcelize
@Serializable
data class EmbedButtonViewStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("color")
    val color: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("fontFamily")
    val fontFamily: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("fontWeight")
    val fontWeight: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("fontSize")
    val fontSize: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("fontSmoothing")
    val fontSmoothing: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("lineHeight")
    val lineHeight: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("textTransform")
    val textTransform: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("letterSpacing")
    val letterSpacing: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("background")
    val background: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("padding")
    val padding: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("borderRadius")
    val borderRadius: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("boxShadow")
    val boxShadow: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("borderStyle")
    val borderStyle: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("borderColor")
    val borderColor: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("borderWidth")
    val borderWidth: String? = null,
) : Parcelable
