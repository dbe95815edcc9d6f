/*
 * Holds the optional background and foreground colour strings for the embed loader. Null values
 * are left out of kotlinx serialization output. In a Parcel, the two strings are written and read
 * positionally in a fixed backgroundColor, color order.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * Style Loader. This class defines the object for the PeldaLio Embed Loader.
 */
@Serializable
data class EmbedLoaderStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("backgroundColor")
    val backgroundColor: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("color")
    val color: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedLoaderStyle> = object : Parcelable.Creator<EmbedLoaderStyle> {
            override fun createFromParcel(source: Parcel): EmbedLoaderStyle {
                return EmbedLoaderStyle(
                    backgroundColor = source.readString(),
                    color = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<EmbedLoaderStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the two colours come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(color)
    }
}
