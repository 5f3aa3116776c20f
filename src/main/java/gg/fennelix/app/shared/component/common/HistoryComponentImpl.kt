/*
 * Keeps the history as two stacks in mutable state flows: undo moves the last done action onto the
 * undone stack, redo moves the last undone action back, and commit appends to the done stack.
 * canUndo and canRedo are derived from whether each stack is non-empty, collected in the component
 * scope and starting at false.
 */
package gg.fennelix.app.shared.component.common

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.util.mapIsNotEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HistoryComponentImpl<T>(
    appComponentContext: AppComponentContext
) : AppComponentContext by appComponentContext, HistoryComponent<T> {

    override val doneActions = MutableStateFlow<List<T>>(emptyList())
    override val undoneActions = MutableStateFlow<List<T>>(emptyList())

    override val canRedo = undoneActions
        .mapIsNotEmpty()
        .stateInComponent(initialValue = false)

    override val canUndo = doneActions
        .mapIsNotEmpty()
        .stateInComponent(initialValue = false)

    override fun undo() {
        // On an empty stack, lastOrNull is null, so the list is returned unchanged and nothing
        // moves.
        doneActions.update { actions ->
            actions.lastOrNull()?.let { action ->
                undoAction(action)
                actions.dropLast(1)
            } ?: actions
        }
    }

    override fun redo() {
        undoneActions.update { undoneActions ->
            undoneActions.lastOrNull()?.let { action ->
                redoAction(action)
                undoneActions.dropLast(1)
            } ?: undoneActions
        }
    }

    override fun commit(action: T) {
        doneActions.update { it + action }
        // A new commit discards the redo branch; e.g. done [a], undone [b], commit c gives done
        // [a, c], undone [].
        undoneActions.update { if (it.isEmpty()) it else emptyList() }
    }

    override fun clear() {
        doneActions.value = emptyList()
        undoneActions.value = emptyList()
    }

    private fun undoAction(action: T) {
        undoneActions.update { it + action }
    }

    private fun redoAction(action: T) {
        doneActions.update { it + action }
    }
}
