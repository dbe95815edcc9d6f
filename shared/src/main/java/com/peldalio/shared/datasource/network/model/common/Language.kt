/*
 * Languages of titles, keyed in payloads by ISO code.
 */
package com.peldalio.shared.datasource.network.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class Language : Parcelable {
    @SerialName("ar")
    ARABIC,
    @SerialName("en")
    ENGLISH,
    @SerialName("fr")
    FRENCH
}
