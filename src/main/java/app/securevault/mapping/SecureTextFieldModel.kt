/*
 * Holds the Compose state for one secure card field around a SecureTextFieldVM built from the
 * given configuration. validate records either no error or the thrown Throwable. updateState then
 * rebuilds an immutable CardInputFieldState from that error, the focus flag and the unformatted
 * input length, stores it in fieldState and passes it to onStateChange.
 */
package app.securevault.mapping

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.peldalio.sdk.android.vault.CardInputFieldState
import com.peldalio.shared.securevault.fields.SecureTextFieldConfiguration
import com.peldalio.shared.securevault.fields.SecureTextFieldVM
import com.peldalio.shared.util.DefaultLogManager

class SecureTextFieldModel(
    configuration: SecureTextFieldConfiguration,
    val onStateChange: ((CardInputFieldState) -> Unit)?
) {

    val fieldState: MutableState<CardInputFieldState> = mutableStateOf(CardInputFieldState())
    val inputText: MutableState<String> = mutableStateOf("")
    val fieldModel = SecureTextFieldVM(configuration)


    /**
     * Changing this alone does not refresh fieldState; call updateState afterwards.
     */
    val isFocused = mutableStateOf(false)
    val error: MutableState<Throwable?> = mutableStateOf(null)

    /**
     * This runs after the property initializers above, so fieldState, error and isFocused already
     * exist, and the caller's onStateChange receives an initial valid, unfocused state during
     * construction.
     */
    init {
        updateState()
    }

    fun validate() {
        try {
            DefaultLogManager.info("SecureTextFieldViewModel: Validating field")
            fieldModel.validate()
            DefaultLogManager.info("SecureTextFieldViewModel: Field is valid")
            error.value = null
            updateState()
        } catch (error: Throwable) {
            this.error.value = error
            updateState()
            DefaultLogManager.info("SecureTextFieldViewModel: Field is invalid with error: ${error.message}")
        }
    }

    fun updateState() {
        DefaultLogManager.info("SecureTextFieldViewModel: Updating field state")
        fieldState.value = CardInputFieldState(
            isValid = error.value == null,
            errorMessage = error.value?.message,
            isOnFocused = isFocused.value,
            length = fieldModel.unformattedInputLength
        )
        DefaultLogManager.info("SecureTextFieldViewModel: Field state updated, isValid: ${fieldState.value.isValid}, errorMessage: ${fieldState.value.errorMessage}, isOnFocused: ${fieldState.value.isOnFocused}")
        onStateChange?.invoke(fieldState.value)
    }

}
