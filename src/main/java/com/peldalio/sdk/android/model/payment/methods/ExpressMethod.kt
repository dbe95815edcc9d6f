/*
 * An express (native pay) method, with its native pay data.
 */
package com.peldalio.sdk.android.model.payment.methods

import android.os.Parcelable
import com.peldalio.sdk.android.model.payment.NativePayData
import com.peldalio.sdk.android.model.payment.billingfields.InputField
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Describes an express method with the same fields as PaymentMethod plus nativePayData, a sealed
 * NativePayData whose case (Apple Pay, Google Pay or bank account) carries the wallet settings;
 * billing and shipping requirements come as InputField lists.
 */
@Serializable
@Parcelize
data class ExpressMethod(
    val id: String? = null,
    val title: String? = null,
    val isSelected: Boolean? = null,
    val confirmationRequired: Boolean? = null,
    val icons: List<String>? = null,
    val type: MethodType? = null,
    val requiredBillingFields: List<InputField>? = null,
    val requiredShippingFields: List<InputField>? = null,
    val nativePayData: NativePayData? = null,
) : Parcelable
