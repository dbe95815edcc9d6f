/*
 * Lists card networks as a parcelable, serializable enum, where each constant serializes under its
 * own name, matching the strings in GooglePayDefaults.
 */
package com.peldalio.sdk.android.googlePay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
internal enum class AllowedCards : Parcelable {
    @SerialName("AMEX")
    AMEX,

    @SerialName("DISCOVER")
    DISCOVER,

    @SerialName("INTERAC")
    INTERAC,

    @SerialName("JCB")
    JCB,

    @SerialName("MASTERCARD")
    MASTERCARD,

    @SerialName("VISA")
    VISA
}
