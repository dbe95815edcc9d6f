/*
 * Enumerates the supported card methods, serialized under their own names and parcelable for
 * passing between Android components.
 */
package com.peldalio.sdk.android.googlePay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class SupportedMethods : Parcelable {

    @SerialName("PAN_ONLY")
    PAN_ONLY,

    @SerialName("CRYPTOGRAM_3DS")
    CRYPTOGRAM_3DS;
}
