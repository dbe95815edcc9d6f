/*
 * Holds fourteen optional style strings for an embedded input view and carries them two ways: as
 * JSON through kotlinx.serialization and between Android components through a Parcel. Every field
 * is nullable and defaults to null, and EncodeDefault NEVER leaves a field out of the JSON when it
 * still holds that default. The Parcel path has no field names, so writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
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
    val lineHeight: String? = null,
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which the Android Parcelable machinery
         * looks up by name when it rebuilds an instance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedInputViewStyle> = object : Parcelable.Creator<EmbedInputViewStyle> {
            // Reads each string back in exactly the order writeToParcel wrote it; a null that was
            // written reads back as null, so unset fields stay unset.
            override fun createFromParcel(parcel: Parcel): EmbedInputViewStyle {
                return EmbedInputViewStyle(
                    height = parcel.readString(),
                    padding = parcel.readString(),
                    background = parcel.readString(),
                    borderRadius = parcel.readString(),
                    boxShadow = parcel.readString(),
                    borderStyle = parcel.readString(),
                    borderColor = parcel.readString(),
                    borderWidth = parcel.readString(),
                    color = parcel.readString(),
                    fontFamily = parcel.readString(),
                    fontWeight = parcel.readString(),
                    fontSize = parcel.readString(),
                    fontSmoothing = parcel.readString(),
                    lineHeight = parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<EmbedInputViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * This order is the Parcel format; adding a field means adding a write here and a read at the
     * same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(height)
        dest.writeString(padding)
        dest.writeString(background)
        dest.writeString(borderRadius)
        dest.writeString(boxShadow)
        dest.writeString(borderStyle)
        dest.writeString(borderColor)
        dest.writeString(borderWidth)
        dest.writeString(color)
        dest.writeString(fontFamily)
        dest.writeString(fontWeight)
        dest.writeString(fontSize)
        dest.writeString(fontSmoothing)
        dest.writeString(lineHeight)
    }
}
