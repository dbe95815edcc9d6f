/*
 * Whether the whole card form is valid, and the state of each field.
 */
package com.peldalio.shared.datasource.network.model.vault

import com.peldalio.shared.securevault.fields.FieldType
import kotlinx.serialization.Serializable

@Serializable
data class CardFormState(
    val isValid: Boolean,
    val fieldsState: Map<FieldType, CardFieldState>,
)
