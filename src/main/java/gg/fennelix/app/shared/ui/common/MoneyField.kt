/*
 * Two composables edit a money amount as text. Each keeps its own text state, seeded from the
 * incoming Money. Keystrokes are filtered so only empty or number-parsable text is kept. Every
 * change is reported back through onMoneyChange as an amount parsed in USD. OutlinedMoneyField
 * wraps a Material outlined field with labels, icons and error state. BasicMoneyField uses an
 * undecorated field, gives the web platform its own keyboard type and draws the cursor in the text
 * color.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.money.Currency
import gg.fennelix.money.Money

@Composable
fun OutlinedMoneyField(
    money: Money?,
    onMoneyChange: (Money?) -> Unit,
    platformType: PlatformType,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    prefix: (@Composable () -> Unit)? = null,
    suffix: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
) {
    // Keyed on money, so a changed value from the caller replaces any text in progress. Null shows
    // an empty field. A whole amount drops its zero decimals: if formatAmount gives 12.00 the
    // field shows 12, while 12.50 is kept as is.
    val textField = remember(money) {
        mutableStateOf(
            when {
                money == null -> ""
                money.isZero() -> "0"
                // Whole amounts are shown without trailing decimal zeros
                else -> money.formatAmount().let { formattedAmount ->
                    if (formattedAmount.contains(".") && formattedAmount.substringAfter(".").all { it == '0' }) {
                        formattedAmount.substringBefore(".")
                    } else {
                        money.formatAmount()
                    }
                }
            }
        )
    }
    // Android and iOS get a decimal keypad without autocorrect and with a Done action; every other
    // platform gets the default options.
    val keyboardOptions = when (platformType) {
        PlatformType.ANDROID, PlatformType.IOS -> {
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            )
        }

        else -> KeyboardOptions.Default
    }
    val onValueChange: (String) -> Unit = remember(textField, onMoneyChange) {
        { text: String ->
            textField.value = text.takeIf { it.isEmpty() }
                ?: text.takeIf {
                    it.toDoubleOrNull() != null
                } ?: textField.value
            runCatching {
                Currency.USD.parseString(textField.value)
            }.recoverCatching {
                Money.dollars(0f)
            }.onSuccess { onMoneyChange(it) }
        }
    }
    // Always enabled, editable and single-line; only the decorations and error flag come from the
    // caller.
    OutlinedTextField(
        value = textField.value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = true,
        readOnly = false,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        supportingText = supportingText,
        isError = isError,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}


@Composable
fun BasicMoneyField(
    money: Money?,
    onMoneyChange: (Money?) -> Unit,
    platformType: PlatformType,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
) {
    // Seeded the same way as the outlined field: empty for null, 0 for zero, and zero decimals
    // trimmed from whole amounts.
    val textField = remember(money) {
        mutableStateOf(
            when {
                money == null -> ""
                money.isZero() -> "0"
                // Whole amounts are shown without trailing decimal zeros
                else -> money.formatAmount().let { formattedAmount ->
                    if (formattedAmount.contains(".") && formattedAmount.substringAfter(".").all { it == '0' }) {
                        formattedAmount.substringBefore(".")
                    } else {
                        money.formatAmount()
                    }
                }
            }
        )
    }
    val keyboardOptions = when (platformType) {
        PlatformType.ANDROID, PlatformType.IOS -> {
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            )
        }
        // The web build gets a Number keyboard type rather than Decimal, still without autocorrect
        // and with a Done action.
        PlatformType.WASM -> {
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            )
        }

        else -> KeyboardOptions.Default
    }
    // The cursor is a solid brush in the text style's color, so it follows whatever color the
    // caller passes in.
    val cursorBrush = SolidColor(textStyle.color)
    // Same filtering and parse-with-zero-fallback as the outlined field, rebuilt only when the
    // text state or callback changes.
    val onValueChange: (String) -> Unit = remember(textField, onMoneyChange) {
        { text: String ->
            textField.value = text.takeIf { it.isEmpty() }
                ?: text.takeIf {
                    it.toDoubleOrNull() != null
                } ?: textField.value
            runCatching {
                Currency.USD.parseString(textField.value)
            }.recoverCatching {
                Money.dollars(0f)
            }.onSuccess { onMoneyChange(it) }
        }
    }
    // Undecorated and single-line, styled only by the caller's modifier and text style.
    BasicTextField(
        value = textField.value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = true,
        readOnly = false,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = cursorBrush
    )
}
