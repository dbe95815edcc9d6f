/*
 * Shows a single-line Material 3 text field whose text comes from a view model that cardForm
 * supplies for the given field type. Each edit goes to the view model's onValueChanged, and the
 * field shows the view model's formattedValue. Focus changes are written to the view model's
 * isOnFocused.
 */
package com.peldalio.sdk.android.vault

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import com.peldalio.shared.securevault.fields.FieldType

/**
 * Most parameters are passed unchanged to TextField; singleLine and maxLines are fixed, so callers
 * cannot make the field multi-line.
 */
@Composable
fun SecureTextField(
    modifier: Modifier = Modifier,
    cardForm: CardForm,
    type: FieldType,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape =
        TextFieldDefaults.shape,
    colors: TextFieldColors =
        TextFieldDefaults.colors(),
) {
    // Fetched once and kept across recompositions, so a later change to cardForm or type
    // does not fetch a new view model.
    val viewModel =
        remember {
            cardForm.getViewModel(type = type)
        }

    // A TextFieldValue is kept rather than a plain string so that cursor and selection survive
    // between edits; it starts at the end of the formatted text, so "4242 42" gives a cursor at 7.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = viewModel.formattedValue,
                selection = TextRange(viewModel.formattedValue.length),
            )
        )
    }

    // Keep the shown text in sync with the view model's formatted value, cursor at the end.
    if (textFieldValue.text != viewModel.formattedValue) {
        // Once this runs, the text equals formattedValue and the check above is false, so the
        // reset happens only once per change; for example, if the view model turned "42424" into
        // "4242 4", the cursor would move to 6.
        textFieldValue =
            TextFieldValue(
                text = viewModel.formattedValue,
                selection = TextRange(viewModel.formattedValue.length),
            )
    }

    // The edit goes to the view model first and the raw value is then stored locally; if the view
    // model's formatted text differs, the check above replaces it the next time this runs.
    TextField(
        value = textFieldValue,
        onValueChange = {
            viewModel.onValueChanged(it.text)
            textFieldValue = it
        },
        modifier = modifier.onFocusChanged { viewModel.isOnFocused = it.isFocused },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        supportingText = supportingText,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
    )
}
