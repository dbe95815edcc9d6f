/*
 * Bank account outcomes, each paired with a string value and parcelable so they can be put in
 * intent extras.
 */
package com.peldalio.sdk.android.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BankAccountStatus(val value: String) : Parcelable {
    SUCCESSFUL("SUCCESSFUL"),
    PENDING_APPROVAL("PENDING_APPROVAL"),
    FAILED("FAILED");

    companion object {
        fun from(statusString: String): BankAccountStatus? {
            // The match ignores case, so "pending_approval" yields PENDING_APPROVAL, and an
            // unknown string gives null.
            return entries.find { it.value.equals(statusString, ignoreCase = true) }
        }
    }
}
