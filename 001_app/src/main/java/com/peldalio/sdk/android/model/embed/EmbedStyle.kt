/*
 * Holds optional styles for a submit button, a loader and an input. kotlinx.serialization leaves
 * null fields out of the JSON, and the class can also travel between Android components as a
 * Parcelable. In the parcel, each field is written as an int presence flag followed by the nested
 * style's own parcel data. createFromParcel must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With EncodeDefault NEVER, a field left at its null default is omitted from the output rather
 * than written as null.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class EmbedStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("submitButton")
    val submitButton: EmbedButtonStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("loader")
    val loader: EmbedLoaderStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("input")
    val input: EmbedInputStyle? = null
) : Parcelable {

    /**
     * The order submitButton, loader, input is the parcel layout, so reordering it here without
     * changing createFromParcel would misread every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (submitButton == null) {
            parcel.writeInt(0) // Indicate that submitButton is null
        } else {
            parcel.writeInt(1) // Indicate that the object follows
            submitButton.writeToParcel(parcel, flags)
        }

        if (loader == null) {
            parcel.writeInt(0) // Indicate that loader is null
        } else {
            parcel.writeInt(1) // Indicate that the object follows
            loader.writeToParcel(parcel, flags)
        }

        if (input == null) {
            parcel.writeInt(0) // Indicate that input is null
        } else {
            parcel.writeInt(1) // Indicate that the object follows
            input.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedStyle> = object : Parcelable.Creator<EmbedStyle> {
            override fun createFromParcel(parcel: Parcel): EmbedStyle {
                // Only a 0 flag means absent, so the nested style's data is read only when the
                // writer wrote 1.
                val submitButton = parcel.readInt().let {
                    if (it == 0) null else EmbedButtonStyle.CREATOR.createFromParcel(parcel)
                }

                val loader = parcel.readInt().let {
                    if (it == 0) null else EmbedLoaderStyle.CREATOR.createFromParcel(parcel)
                }

                val input = parcel.readInt().let {
                    if (it == 0) null else EmbedInputStyle.CREATOR.createFromParcel(parcel)
                }

                return EmbedStyle(submitButton, loader, input)
            }

            // Returns an empty array of the requested size that the Parcel fills in.
            override fun newArray(size: Int): Array<EmbedStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
