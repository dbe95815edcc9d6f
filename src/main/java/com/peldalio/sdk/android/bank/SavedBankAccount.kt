/*
 * Saved bank account record that kotlinx serialization can decode from JSON and Android can
 * parcel.
 */
package com.peldalio.sdk.android.bank

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON may omit any key, and type falls back to "savedBankAccount".
 */
@Parcelize
@Serializable
data class SavedBankAccount(
    val id: String? = null,
    @SerialName("bank_identifier")
    val bankIdentifier: String? = null,
    val logo: String? = null,
    val status: String? = null,
    val accounts: List<Account>? = null,
    val type: String = "savedBankAccount"
) : Parcelable
