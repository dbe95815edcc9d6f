/*
 * Defines the bank account tokenization outcomes, each serialized and looked up by the same
 * uppercase string.
 */
package com.peldalio.sdk.android.model.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class BankAccountTokenizationStatus(val value: String) : Parcelable {
    @SerialName("SUCCESSFUL")
    SUCCESSFUL("SUCCESSFUL"),
    @SerialName("PENDING_APPROVAL")
    PENDING_APPROVAL("PENDING_APPROVAL"),
    @SerialName("PENDING_AUTHENTICATION")
    PENDING_AUTHENTICATION("PENDING_AUTHENTICATION"),
    @SerialName("FAILED")
    FAILED("FAILED"),
    ;

    companion object {
        fun from(statusString:String):BankAccountTokenizationStatus? {
            // Matching uppercases only the input, so "pending_approval" yields PENDING_APPROVAL;
            // an unknown string returns null rather than throwing.
            return entries.find { it.value == statusString.uppercase() }
        }
    }
}
