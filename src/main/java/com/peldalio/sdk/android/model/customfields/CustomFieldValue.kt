/*
 * The value of one custom field a host sends with a methods request: a boolean, a number or a
 * string.
 */
package com.peldalio.sdk.android.model.customfields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class CustomFieldValue : Parcelable {
    @Serializable
    @Parcelize
    data class BooleanValue(val value: Boolean) : CustomFieldValue()

    @Serializable
    @Parcelize
    data class FloatValue(val value: Float) : CustomFieldValue()

    @Serializable
    @Parcelize
    data class DoubleValue(val value: Double) : CustomFieldValue()

    @Serializable
    @Parcelize
    data class StringValue(val value: String) : CustomFieldValue()

    @Serializable
    @Parcelize
    data class IntValue(val value: Int) : CustomFieldValue()
}
