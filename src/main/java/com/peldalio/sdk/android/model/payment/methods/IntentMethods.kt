/*
 * All the ways an intent can be paid or paid out, by kind.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class IntentMethods(
    val customerBalances: List<CustomerBalance>? = null,
    val paymentMethods: List<PaymentMethod>? = null,
    val expressMethods: List<ExpressMethod>? = null,
    val savedCards: List<SavedCard>? = null,
    val payoutMethods: List<PayoutMethod>? = null,
    val savedBankAccounts: List<SavedBankAccount>? = null,
) : Parcelable
