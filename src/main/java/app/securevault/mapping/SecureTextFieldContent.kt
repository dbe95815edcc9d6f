/*
 * A thin composable wrapper that hands every argument unchanged to SecureTextField, binding it to
 * one CardFormCollector and one field type. Nothing is read, transformed or stored here, so all
 * input handling, formatting and validation come from SecureTextField and the collector it is
 * given. By default the field is enabled, editable and single-line, with the default text style,
 * keyboard options and actions, 12 dp rounded corners and Material 3 default text-field colors.
 */
package app.securevault.mapping

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.peldalio.sdk.android.vault.CardFormCollector
import com.peldalio.sdk.android.vault.SecureTextField
import com.peldalio.shared.securevault.fields.FieldType

/**
 * The default interactionSource is created with remember, so the same instance is kept across
 * recompositions while this call stays in the composition; pass one in to observe focus or press
 * interactions from outside.
 */
@Composable
 fun SecureTextFieldContent(
    modifier: Modifier = Modifier,
    cardCollector: CardFormCollector,
    fieldType: FieldType,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    prefix: @Composable (() -> Unit)? = null,
    suffix: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(12.dp),
    colors: TextFieldColors = TextFieldDefaults.colors()
) {
    SecureTextField(
        modifier = modifier,
        collector = cardCollector,
        fieldType = fieldType,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        prefix = prefix,
        suffix = suffix,
        placeholder = placeholder,
        label = label,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors
    )
}
