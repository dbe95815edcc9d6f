/*
 * The validation state of one card field after its last change.
 */
package com.peldalio.sdk.android.model.vault

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CardFieldState(
    val isValid: Boolean,
    val errorMessage: String? = null,
    val formattedValue: String? = null,
    val fieldType: FieldType,
    val cardBrand: CardBrand? = null,
    val length: Int? = null,
) : Parcelable
