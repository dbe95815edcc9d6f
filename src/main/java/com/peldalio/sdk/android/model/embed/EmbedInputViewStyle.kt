/*
 * Holds optional style values for an embedded input view as plain strings, which can be encoded
 * with kotlinx.serialization and parceled between Android components; nothing here parses or
 * checks the values.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null and is marked EncodeDefault NEVER, so a property still equal to
 * its null default is left out of the encoded output; for example, setting only color and fontSize
 * encodes just those two keys.
 */
@Serializable
@Parcelize
data class EmbedInputViewStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val height: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val padding: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val background: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val borderRadius: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val boxShadow: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val borderStyle: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val borderColor: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val borderWidth: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val color: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val fontFamily: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val fontWeight: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val fontSize: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val fontSmoothing: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val lineHeight: String? = null
) : Parcelable
