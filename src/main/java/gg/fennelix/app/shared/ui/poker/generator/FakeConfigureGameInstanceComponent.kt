/*
 * Gives GameInstanceContent a component it can render in previews without running a hand. Every
 * member is a MutableStateFlow that nothing here writes to, and the history and annotation parts
 * are inline objects with empty or false values. The table is the shared FakeTableComponent. The
 * only thing a caller chooses is the uiState passed in, which selects the step title and the
 * action bar branch shown.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.common.HistoryComponent
import gg.fennelix.core.Card
import gg.fennelix.core.GameState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A table for previews that stays in [state], with no history, edit or annotation.
 */
class FakeConfigureGameInstanceComponent(
    state: ConfigureGameInstanceComponent.State = ConfigureGameInstanceComponent.State.ConfigureDealer,
) : ConfigureGameInstanceComponent {
    /**
     * Both lists are empty and both flags false, so a preview shows undo and redo with nothing to
     * act on.
     */
    override val history: HistoryComponent<Edit> = object : HistoryComponent<Edit> {
        override val doneActions: StateFlow<List<Edit>> = MutableStateFlow(emptyList())
        override val undoneActions: StateFlow<List<Edit>> = MutableStateFlow(emptyList())
        override val canRedo: StateFlow<Boolean> = MutableStateFlow(false)
        override val canUndo: StateFlow<Boolean> = MutableStateFlow(false)
    }
    override val tableComponent: TableComponent = FakeTableComponent
    override val lastGameState: StateFlow<GameState?> = MutableStateFlow(GameState())
    override val gameDetails: StateFlow<ConfigureGameDetailsComponent.Meta?> =
        MutableStateFlow(ConfigureGameDetailsComponent.Meta())
    override val uiState: StateFlow<ConfigureGameInstanceComponent.State> = MutableStateFlow(state)
    /**
     * With no current edit and no validation result, the action bar shows neither a Save button
     * nor a failure message in any step.
     */
    override val currentEdit: StateFlow<Edit?> = MutableStateFlow(null)
    override val currentEditValidationResult: StateFlow<EditValidationResult?> = MutableStateFlow(null)
    override val showAnnotationButton: StateFlow<Boolean> = MutableStateFlow(false)
    override val annotateComponent: AnnotateComponent = object : AnnotateComponent {
        override val isOpen: StateFlow<Boolean> = MutableStateFlow(false)
        override val annotationText: StateFlow<String> = MutableStateFlow("")
    }
    override val privateCardsBySeatNumber: StateFlow<Map<Int, Pair<Card, Card>>> = MutableStateFlow(emptyMap())
}
