/*
 * Lists supported languages by ISO code, for JSON and Android parcels.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class Language(val isoCode: String) : Parcelable {
    @SerialName("ar")
    ARABIC("ar"),

    @SerialName("en")
    ENGLISH("en"),

    @SerialName("fr")
    FRENCH("fr");

    companion object {
        fun fromIsoCode(isoCode: String): Language {
            // Matching is exact and case-sensitive, so any other code, such as "EN" or "de", falls
            // back to ENGLISH.
            return entries.find { it.isoCode == isoCode } ?: ENGLISH
        }
    }
}
