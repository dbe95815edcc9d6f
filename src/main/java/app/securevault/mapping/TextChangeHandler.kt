/*
 * Handles a text-field edit: the raw text goes into the field model, validation republishes the
 * field state, then inputText gets the formatted value and valueState gets the edit as typed.
 */
package app.securevault.mapping

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.peldalio.shared.util.DefaultLogManager

class TextChangeHandler(
    private val viewModel: SecureTextFieldModel,
    private val valueState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

    override fun invoke(value: TextFieldValue) {
        DefaultLogManager.info("SecureTextFieldViewModel")

        viewModel.fieldModel.set(value.text)
        viewModel.validate()

        viewModel.inputText.value = viewModel.fieldModel.formattedValue

        valueState.value = value
    }
}
