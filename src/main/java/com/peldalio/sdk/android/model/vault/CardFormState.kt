/*
 * Whether the whole card form is valid, and the state of each field.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardFormState(
    val isValid: Boolean,
    val fieldsState: Map<FieldType, CardFieldState>,
) : Parcelable
