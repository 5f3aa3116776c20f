/*
 * Lays out the annotation screen by handing the component, annotation text state and clipboard
 * manager to a centred column child.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

import gg.fennelix.app.shared.ui.common.CenterColumn

// Padded, centred column that hosts the annotation screen content.
@Composable
internal fun AnnotateUiContent(
    modifier: Modifier,
    component: AnnotateComponent,
    annotationText: State<String>,
    clipboardManager: ClipboardManager,
) {
    // Padding is chained after the caller's modifier, so the caller's modifiers wrap the 16 dp
    // inset.
    CenterColumn(modifier.padding(16.dp), 16.dp) {
        // The State object, not its value, is passed on, so this wrapper never reads the text
        // itself.
        AnnotateUiColumnContent(component, annotationText, clipboardManager)
    }
}
