/*
 * Carries a bank entry decoded from snake_case JSON; both fields default to null when absent, and
 * it is parcelable.
 */
package com.peldalio.sdk.android.model.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BankAccountTokenizationSdkBank(
    @SerialName("bank_identifier")
    val bankIdentifier: String? = null,
    @SerialName("is_supported")
    val isSupported: Boolean? = null
) : Parcelable
