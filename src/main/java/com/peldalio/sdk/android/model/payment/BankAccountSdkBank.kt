/*
 * The bank a Lean session ended on.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BankAccountSdkBank(
    val bankIdentifier: String? = null,
    val isSupported: Boolean? = null,
) : Parcelable
