/*
 * The messages a form field shows for each kind of invalid input.
 */
package com.peldalio.sdk.android.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ErrorMessagesData(
    val blank: String? = null,
    val nullState: String? = null,
    val minLength: String? = null,
    val invalid: String? = null,
    val requiredMessage: String? = null,
    val maxLength: String? = null,
    val minValue: String? = null,
    val maxValue: String? = null,
) : Parcelable
