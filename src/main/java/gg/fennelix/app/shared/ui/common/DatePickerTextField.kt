/*
 * Shows a read-only outlined text field with a date's text form and, while that field has focus, a
 * Material date picker dialog. A local boolean tracks focus and decides whether the dialog is
 * composed. Every way of closing the dialog resets that boolean and clears focus. A confirmed day
 * is turned from epoch millis into a LocalDateTime and handed to onDateChange. The field only
 * shows the new value once the caller passes it back in as date.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The default datePickerState is remembered here rather than inside the dialog, so the last
 * selection survives closing and reopening; passing one lets a caller preset or read it.
 */
@Composable
fun DatePickerTextField(
    date: LocalDateTime? = null,
    datePickerState: DatePickerState = rememberDatePickerState(initialDisplayMode = DisplayMode.Picker),
    onDateChange: (LocalDateTime) -> Unit = {}
) {
    var showDatePicker by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // A null date gives an empty field; otherwise LocalDateTime.toString gives ISO-8601 text, so a
    // picked day shows with a T00:00 time part.
    val dateText = date?.toString() ?: ""

    val options = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    )
    // Focusing the read-only field opens the date picker dialog
    OutlinedTextField(
        value = dateText,
        modifier = Modifier.onFocusEvent {
            // Losing focus also sets the flag false, which is why every close path clears focus: a
            // still-focused field would not fire a new focus event on the next tap.
            showDatePicker = it.isFocused
        },
        onValueChange = {},
        readOnly = true,
        label = {
            Text(text = "Date")
        },
        suffix = {
            Text(text = "\u25BC")
        },
        supportingText = {
            Text(text = "Tap to pick a date")
        },
        keyboardOptions = options
    )

    if (showDatePicker) {
        // onDismissRequest handles a back press or a tap outside, and does the same as Cancel so
        // the state never stays half open.
        DatePickerDialog(
            onDismissRequest = {
                showDatePicker = false
                focusManager.clearFocus()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDatePicker = false
                        focusManager.clearFocus()
                        datePickerState.selectedDateMillis?.let {
                            // Runs only when a day is selected, since OK is disabled until then;
                            // the picker's epoch millis are that day's midnight in UTC.
                            onDateChange(
                                Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC)
                            )
                        }
                    },
                    enabled = datePickerState.selectedDateMillis != null
                ) {
                    Text(text = "Ok")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDatePicker = false
                        focusManager.clearFocus()
                    },
                ) {
                    Text(text = "Cancel")
                }
            }
        ) {
            // The vertical scroll keeps the picker usable when the dialog is shorter than the
            // calendar.
            DatePicker(
                state = datePickerState,
                modifier = Modifier.verticalScroll(rememberScrollState())
            )
        }
    }
}
