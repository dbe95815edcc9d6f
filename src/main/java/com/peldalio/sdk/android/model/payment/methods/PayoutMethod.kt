/*
 * A payout method.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Has the same six fields as the first six of PaymentMethod, without the billing or shipping
 * InputField lists; all of them are nullable.
 */
@Serializable
@Parcelize
data class PayoutMethod(
    val id: String? = null,
    val title: String? = null,
    val isSelected: Boolean? = null,
    val confirmationRequired: Boolean? = null,
    val icons: List<String>? = null,
    val type: MethodType? = null,
) : Parcelable
