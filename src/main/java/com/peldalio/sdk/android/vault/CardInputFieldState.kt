package com.peldalio.sdk.android.vault

/**
 * State change information for a card field.
 * 
 * This data class contains information about a field's validation and focus state,
 * as well as the current length of the field's content.
 *
 * @param isValid Whether the field content is valid, `null` if not yet validated
 * @param errorMessage An error message if validation fails, `null` otherwise
 * @param isOnFocused Whether this field currently has focus for text input
 * @param length The character count of the field's current content
 */
data class CardInputFieldState(
    val isValid: Boolean? = null,
    val errorMessage: String? = null,
    val isOnFocused: Boolean = false,
    val length: Int = 0
)
