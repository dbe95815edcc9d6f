/*
 * Enumerates intent states, each serializable to JSON, parcelable on Android and found from raw
 * status text.
 */
package com.peldalio.sdk.android.model.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class IntentStatus(val status: String) : Parcelable {
    @SerialName("PROCESSED")
    PROCESSED("PROCESSED"),

    @SerialName("UNPROCESSED")
    UNPROCESSED("UNPROCESSED"),

    @SerialName("TIME_EXPIRED")
    TIME_EXPIRED("TIME_EXPIRED"),

    @SerialName("CLOSED")
    CLOSED("CLOSED");

    companion object {
        fun from(status: String): IntentStatus? {
            // Matching ignores case, so "processed" maps to PROCESSED; unknown text returns null.
            return entries.find { it.status.equals(status, ignoreCase = true) }
        }
    }
}
