/*
 * Adapts a shared SecureTextFieldVM to Compose. Typed text goes through onValueChanged into the
 * shared model. Its validity and error message are copied into observable state, and its formatted
 * text is exposed as formattedValue. Each change to focus or to the validation error rebuilds one
 * CardInputFieldState snapshot and hands it to the optional listener, so callers follow the field
 * through that callback and formattedValue.
 */
package com.peldalio.sdk.android.vault

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.peldalio.shared.securevault.fields.SecureTextFieldConfiguration
import com.peldalio.shared.securevault.fields.SecureTextFieldVM
import com.peldalio.shared.util.DefaultLogManager

class SecureTextFieldViewModel(
    configuration: SecureTextFieldConfiguration,
    private val stateChangeListener: ((CardInputFieldState) -> Unit)? = null
) {
    /**
     * Private snapshot, replaced whole on each update; outside code sees it only through
     * stateChangeListener.
     */
    private var fieldState: CardInputFieldState by mutableStateOf(CardInputFieldState())

    /**
     * Written only by onValueChanged; empty when the shared model has no current state.
     */
    var formattedValue: String by mutableStateOf("")
        private set

    // For sharedVM
    private val sharedVM: SecureTextFieldVM = SecureTextFieldVM(configuration)

    // For Compose
    private var _isOnFocused by mutableStateOf(false)
    private var _validationError by mutableStateOf<String?>(null)

    /**
     * Every assignment rebuilds fieldState and calls stateChangeListener, even when the value is
     * unchanged.
     */
    internal var isOnFocused: Boolean
        get() = _isOnFocused
        set(value) {
            _isOnFocused = value
            updateFieldState()
        }

    private var validationError: String?
        get() = _validationError
        set(value) {
            _validationError = value
            updateFieldState()
        }

    /**
     * The callback gets an initial state before any input. length is 0 when the shared state
     * is null.
     */
    init {
        // Runs after every property initializer above, so sharedVM and the backing state already
        // exist when updateFieldState reads them.
        updateFieldState()
    }

    fun onValueChanged(text: String) {
        DefaultLogManager.info("SecureTextFieldViewModel")
        sharedVM.set(text)
        validate()

        // Read after validate, so the listener call triggered inside validate still sees the
        // previous formattedValue.
        formattedValue = sharedVM.currentState?.formattedValue ?: ""
    }

    private fun validate() {
        val isValid = sharedVM.currentState?.isValid
        // Only an explicit false counts as invalid; a null result, as when no state exists yet, is
        // treated as valid and clears the error.
        if (isValid != true && isValid != null) {
            DefaultLogManager.info("SecureTextFieldViewModel: Field is invalid")

            validationError = sharedVM.currentState?.errorMessage
        } else {
            DefaultLogManager.info("SecureTextFieldViewModel: Field is valid")

            validationError = null
        }
    }

    private fun updateFieldState() {
        DefaultLogManager.info("SecureTextFieldViewModel: Updating field state")

        // Validity comes solely from validationError. If the shared model reports invalid with
        // message X, validationError is X and this snapshot has isValid false.
        fieldState = CardInputFieldState(
            isValid = validationError == null,
            errorMessage = validationError,
            isOnFocused = isOnFocused,
            length = sharedVM.currentState?.length ?: 0
        )
        DefaultLogManager.info("SecureTextFieldViewModel: Field state updated, isValid: ${fieldState.isValid}, errorMessage: ${fieldState.errorMessage}, isOnFocused: ${fieldState.isOnFocused}")

        fieldUpdated()
    }

    private fun fieldUpdated() {
        stateChangeListener?.invoke(fieldState)
    }
}
