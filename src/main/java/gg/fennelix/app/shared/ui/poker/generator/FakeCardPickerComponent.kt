/*
 * Every value is a constant flow that nothing here writes to, so the picker never opens or
 * changes. flowOf emits the whole deck once and then completes.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * A closed picker over the whole deck for previews.
 */
data object FakeCardPickerComponent : CardPickerComponent {
    override val isOpen: StateFlow<Boolean> = MutableStateFlow(false)
    override val card: StateFlow<Card?> = MutableStateFlow(null)
    override val cardIndex: StateFlow<Int> = MutableStateFlow(-1)
    override val availableCards: Flow<List<Card>> = flowOf(Card.deck())
    override val isAutoSwitch: StateFlow<Boolean> = MutableStateFlow(false)
}
