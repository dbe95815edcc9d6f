package app.securevault.mapping

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.peldalio.shared.util.DefaultLogManager

class TextChangeHandler(
    private val viewModel: SecureTextFieldModel,
    private val valueState: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        val currentText = value.text
        DefaultLogManager.info("SecureTextFieldViewModel")

        // Validation and the formatted value must follow set(), or they would reflect the previous
        // text.
        viewModel.fieldModel.set(currentText)
        viewModel.validate()

        val formatted = viewModel.fieldModel.formattedValue
        viewModel.inputText.value = formatted

        // The text field keeps the raw value with its selection, while inputText holds the
        // formatted string.
        valueState.value = value
    }
}
