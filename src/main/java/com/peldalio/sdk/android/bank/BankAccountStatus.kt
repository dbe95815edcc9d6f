/*
 * Parcelable bank account states, each paired with its string form.
 */
package com.peldalio.sdk.android.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BankAccountStatus(val value: String) : Parcelable {
    SUCCESSFUL("SUCCESSFUL"),
    PENDING_APPROVAL("PENDING_APPROVAL"),
    PENDING_AUTHENTICATION("PENDING_AUTHENTICATION"),
    FAILED("FAILED");
    
    companion object {
        fun from(statusString: String): BankAccountStatus? {
            // The match ignores case, so "failed" gives FAILED, and an unrecognized string gives
            // null.
            return entries.find { it.value.equals(statusString, ignoreCase = true) }
        }
    }
}
