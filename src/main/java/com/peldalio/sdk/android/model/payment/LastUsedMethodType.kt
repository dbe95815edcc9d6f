/*
 * Kinds of method a customer can have paid with last time.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class LastUsedMethodType : Parcelable {
    CUSTOMER_BALANCE,
    SAVE_CARD,
    PAYMENT_METHOD
}
