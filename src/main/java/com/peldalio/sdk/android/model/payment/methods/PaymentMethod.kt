/*
 * A payment method, with the fields it needs.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.billingfields.InputField
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Holds a method's id, title, icons, and flags for selection and confirmation, plus the billing
 * and shipping InputField lists it requires; PayoutMethod has the same first six fields but
 * neither list.
 */
@Serializable
@Parcelize
data class PaymentMethod(
    val id: String? = null,
    val title: String? = null,
    val isSelected: Boolean? = null,
    val confirmationRequired: Boolean? = null,
    val icons: List<String>? = null,
    val type: MethodType? = null,
    val requiredBillingFields: List<InputField>? = null,
    val requiredShippingFields: List<InputField>? = null,
) : Parcelable
