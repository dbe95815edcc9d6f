/*
 * Holds optional styles for an embed input's base, error and focus states. Under kotlinx
 * serialization, a state left at its null default is left out of the output. The same three states
 * also travel through an Android Parcel by hand. writeToParcel writes each state as an int
 * presence flag followed by its nested fields, and createFromParcel reads them back in the same
 * base, error, focus order, so the two methods must change together.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * Style Input. This class defines the object for the PeldaLio Embed Input.
 * Generally, Input view has following states:
 * 1- base: Style when the view on the default/base state.
 * 2- focus: Style when the view on focus.
 * 3- error: Style when the view on error.
 */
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
    val focus: EmbedInputViewStyle? = null,
) : Parcelable {

    companion object {
        /**
         * JvmField exposes this as a static CREATOR field, which is where Android's Parcel
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedInputStyle> = object : Parcelable.Creator<EmbedInputStyle> {
            override fun createFromParcel(source: Parcel): EmbedInputStyle {
                return EmbedInputStyle(
                    base = (if (source.readInt() == 0) null else EmbedInputViewStyle.CREATOR.createFromParcel(source)),
                    error = (if (source.readInt() == 0) null else EmbedInputViewStyle.CREATOR.createFromParcel(source)),
                    focus = (if (source.readInt() == 0) null else EmbedInputViewStyle.CREATOR.createFromParcel(source)),
                )
            }

            override fun newArray(size: Int): Array<EmbedInputStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: with base and error null and focus set, this writes 0, 0, 1 and then the focus
     * style's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (base == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            base.writeToParcel(parcel, flags)
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        if (focus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            focus.writeToParcel(parcel, flags)
        }
    }
}
