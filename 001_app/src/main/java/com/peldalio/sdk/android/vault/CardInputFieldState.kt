/*
 * Immutable per-field state that CardFormBuilder listeners receive; isValid defaults to null.
 */
package com.peldalio.sdk.android.vault

data class CardInputFieldState(
    val isValid: Boolean? = null,
    val errorMessage: String? = null,
    val isOnFocused: Boolean = false,
    val length: Int = 0
)
