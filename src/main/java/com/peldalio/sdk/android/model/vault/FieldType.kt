/*
 * Lists the card fields a vault can hold, each serialized and parcelled under the same snake_case
 * name it keeps in type, so from can map that text back to an entry.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class FieldType(
    val type: String
) : Parcelable {
    @SerialName("card_number")
    CARD_NUMBER("card_number"),

    @SerialName("expiry_month")
    EXPIRE_MONTH("expiry_month"),

    @SerialName("expiry_year")
    EXPIRE_YEAR("expiry_year"),

    @SerialName("cvv")
    CVV("cvv"),

    @SerialName("card_holder_name")
    CARD_HOLDER_NAME("card_holder_name");

    companion object {
        fun from(type: String): FieldType {
            // Matching ignores case, so both "CVV" and "cvv" return CVV; any unmatched text,
            // including an empty string, throws IllegalArgumentException.
            return entries.find { it.type.equals(type, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown field type: $type")
        }
    }
}
