/*
 * Lists the card brands the vault model recognizes, pairing each lowercase JSON name with a
 * capitalized display name, and can be passed between Android components as a Parcelable.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class Brand(val brandName: String) : Parcelable {
    @SerialName("visa")
    VISA("Visa"),

    @SerialName("mastercard")
    MASTERCARD("Mastercard"),

    @SerialName("mada")
    MADA("Mada"),

    @SerialName("amex")
    AMEX("Amex"),

    @SerialName("troy")
    TROY("Troy"),

    @SerialName("unknown")
    UNKNOWN("Unknown")
}
