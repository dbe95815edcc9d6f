/*
 * Kinds of billing and shipping field.
 */
package com.peldalio.sdk.android.model.payment.billingfields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Names the input kind of an InputField, whose type property has no default and cannot be null.
 */
@Serializable
@Parcelize
enum class InputFieldType : Parcelable {
    Text,
    Email,
    PhoneNumber,
    Date,
    Number,
    Select
}
