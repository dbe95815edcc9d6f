/*
 * The money state of a payment.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PaymentStatus(
    val balances: Balances? = null,
    val status: String? = null,
) : Parcelable
