/*
 * Kinds of method an intent offers.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A kind tag that CustomerBalance, ExpressMethod, PaymentMethod, PayoutMethod and SavedCard each
 * carry in a nullable type property.
 */
@Serializable
@Parcelize
enum class MethodType : Parcelable {
    EXPRESS_METHOD,
    CUSTOMER_BALANCE,
    SAVE_CARD,
    PAYMENT_METHOD,
    PAYOUT_METHOD,
    SAVED_BANK_ACCOUNT
}
