/*
 * State of a linked bank account.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class BankAccountStatus : Parcelable {
    PENDING,
    ACTIVE,
    INACTIVE
}
