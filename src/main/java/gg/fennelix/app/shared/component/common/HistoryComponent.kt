/*
 * Undo/redo history of actions of type T, with both stacks and availability exposed as state
 * flows; mutating methods default to doing nothing.
 */
package gg.fennelix.app.shared.component.common

import kotlinx.coroutines.flow.StateFlow

interface HistoryComponent<T> {
    val doneActions: StateFlow<List<T>>

    val undoneActions: StateFlow<List<T>>

    val canRedo: StateFlow<Boolean>
    val canUndo: StateFlow<Boolean>

    fun undo() {}

    fun redo() {}

    fun commit(action: T) {}

    fun clear() {}
}
