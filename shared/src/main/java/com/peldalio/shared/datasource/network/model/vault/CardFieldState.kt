/*
 * The validation state of one card field after its last change.
 */
package com.peldalio.shared.datasource.network.model.vault

import com.peldalio.shared.securevault.fields.FieldType
import kotlinx.serialization.Serializable

@Serializable
data class CardFieldState(
    val isValid: Boolean,
    val errorMessage: String? = null,
    val formattedValue: String? = null,
    val fieldType: FieldType,
    val cardBrand: CardBrand? = null,
    val length: Int? = null,
)
