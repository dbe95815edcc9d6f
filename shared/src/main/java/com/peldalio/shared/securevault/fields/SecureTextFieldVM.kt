package com.peldalio.shared.securevault.fields

import com.peldalio.shared.datasource.network.model.vault.CardFieldState

/**
 * State of one secure text field: each [set] passes the text to the collector, which keeps the
 * value; the field only keeps the resulting state.
 */
class SecureTextFieldVM(private val configuration: SecureTextFieldConfiguration) {
    /** Formatted value, validity, error message and length; null until the first [set]. */
    var currentState: CardFieldState? = null
        private set

    fun set(text: String) {
        currentState = configuration.cardCollector.updateField(configuration.fieldType, text)
    }
}
