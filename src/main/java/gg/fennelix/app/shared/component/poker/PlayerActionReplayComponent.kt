/*
 * Declares stepping through a list of action components, with flows for the selection, index,
 * count and whether more actions lie either way.
 */
package gg.fennelix.app.shared.component.poker

import kotlinx.coroutines.flow.Flow

interface PlayerActionReplayComponent {
    val actionComponents: List<PlayerActionComponent>
    /**
     * Nullable, so this can report that no action is selected.
     */
    val selectedActionComponent: Flow<PlayerActionComponent?>
    val hasNextAction: Flow<Boolean>
    val hasPreviousAction: Flow<Boolean>
    val actionIndex: Flow<Int>
    val actionCount: Flow<Int>

    fun nextAction()
    fun previousAction()
    fun goToAction(index: Int)
}
