/*
 * Shows undo and redo icon buttons for a HistoryComponent, each visible only while its flag says
 * that step is possible. Each button reads the component's canUndo or canRedo state and calls undo
 * or redo on click.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Redo
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import gg.fennelix.app.shared.component.common.HistoryComponent

@Composable
fun UndoButton(component: HistoryComponent<*>) {
    // collectAsState without an initial value needs a StateFlow, so the current flag is read at
    // once and each change recomposes this button.
    val canUndo by component.canUndo.collectAsState()

    // When canUndo turns false, the button animates out, and enabled also turns false, so it can't
    // be clicked while it fades.
    AnimatedVisibility(visible = canUndo) {
        // Keyed on component, so the same bound reference is reused across recompositions until a
        // different component is passed.
        val onClick = remember(component) { component::undo }
        IconButton(
            onClick = onClick,
            enabled = canUndo,
            content = {
                Icon(
                    Icons.Default.Undo,
                    contentDescription = "Undo",
                )
            }
        )
    }
}

@Composable
fun RedoButton(component: HistoryComponent<*>) {
    val canRedo by component.canRedo.collectAsState()

    AnimatedVisibility(visible = canRedo) {
        val onClick = remember(component) { component::redo }
        IconButton(
            onClick = onClick,
            enabled = canRedo,
            content = {
                Icon(
                    Icons.Default.Redo,
                    contentDescription = "Redo",
                )
            }
        )
    }
}
