/*
 * A bank account the customer linked earlier.
 */
package com.peldalio.shared.datasource.network.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Describes a bank account linked earlier: the bank's identifier and logo, the accounts held
 * there, and a status of PENDING, ACTIVE, INACTIVE or null.
 */
@Serializable
@Parcelize
data class SavedBankAccount(
    val accounts: List<Account>? = null,
    val bankIdentifier: String? = null,
    val id: String? = null,
    val logo: String? = null,
    val status: BankAccountStatus? = null,
) : Parcelable
