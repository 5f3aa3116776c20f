package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

/**
 * The annotation of the pending edit: a text field, a button that copies the text to the
 * clipboard and one that closes the dialog.
 */
@Composable
internal fun AnnotateUiColumnContent(
    component: AnnotateComponent,
    annotationText: State<String>,
    clipboardManager: ClipboardManager,
) {
    Text("Annotation", style = MaterialTheme.typography.titleMedium)
    // The setter applies later, so the field keeps its own text while typing.
    var text by remember { mutableStateOf(annotationText.value) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            component.setAnnotationText(it)
        },
        modifier = Modifier.width(400.dp),
        minLines = 3,
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = { clipboardManager.setText(AnnotatedString(text)) }) {
            Text("Copy")
        }
        TextButton(onClick = component::hide) {
            Text("Close")
        }
    }
}
