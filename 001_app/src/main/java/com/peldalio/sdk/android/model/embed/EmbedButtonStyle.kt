/*
 * Holds optional button styles for the base, hover and focus states, and sends them both as JSON
 * and through an Android Parcel. For JSON, a state left null is not written at all, because its
 * default is never encoded. For a Parcel, writeToParcel writes the states in the fixed order base,
 * hover, focus, and CREATOR reads them back in that same order. Each state is written as an int
 * flag, followed by the nested style's fields only when that state is present. Any change to the
 * order or the flags must be made on both sides.
 */
package com.peldalio.sdk.android.model.embed

import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Button style configuration for different states.
 *
 * Defines visual styling for button in different interaction states (base, hover, focus).
 *
 * @property base Base button style
 * @property hover Hover state button style
 * @property focus Focus state button style
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class EmbedButtonStyle(
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("base")
    val base: EmbedButtonViewStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("hover")
    val hover: EmbedButtonViewStyle? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    @SerialName("focus")
    val focus: EmbedButtonViewStyle? = null,
) : Parcelable {
    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: android.os.Parcel,
        flags: Int,
    ) {
        // A null state writes only a 0; a present state writes a 1 and then its fields. For
        // example, null base, set hover and null focus write 0, 1, hover's fields, 0.
        if (base == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested style writes its fields inline with no size prefix, so its writer and its
            // generated creator must stay in step.
            base.writeToParcel(dest, flags)
        }

        if (hover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hover.writeToParcel(dest, flags)
        }

        if (focus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            focus.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbedButtonStyle> =
            object : Parcelable.Creator<EmbedButtonStyle> {
                // Reads each flag and then the fields after it at the current parcel position, so
                // it must follow the writer's order. Any nonzero flag counts as present.
                override fun createFromParcel(source: android.os.Parcel): EmbedButtonStyle {
                    val base =
                        if (source.readInt() == 0) {
                            null
                        } else {
                            // Reads the nested style's fields that follow a 1 flag.
                            parcelableCreator<EmbedButtonViewStyle>().createFromParcel(source)
                        }
                    val hover =
                        if (source.readInt() == 0) {
                            null
                        } else {
                            parcelableCreator<EmbedButtonViewStyle>().createFromParcel(source)
                        }
                    val focus =
                        if (source.readInt() == 0) {
                            null
                        } else {
                            parcelableCreator<EmbedButtonViewStyle>().createFromParcel(source)
                        }
                    return EmbedButtonStyle(
                        base = base,
                        hover = hover,
                        focus = focus,
                    )
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                override fun newArray(size: Int): Array<EmbedButtonStyle?> = arrayOfNulls(size)
            }
    }
}
