/*
 * Holds one saved bank account that kotlinx.serialization reads from JSON, with bank_identifier
 * mapped to bankIdentifier, and that Android can pass between components as a Parcelable.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object with missing keys still decodes, and a missing
 * type becomes SAVED_BANK_ACCOUNT.
 */
@Serializable
@Parcelize
data class SavedBankAccount(
    val accounts: List<Account>? = null,
    @SerialName("bank_identifier")
    val bankIdentifier: String? = null,
    val id: String? = null,
    val logo: String? = null,
    val status: BankAccountStatus? = null,
    val type: MethodType? = MethodType.SAVED_BANK_ACCOUNT
) : Parcelable
