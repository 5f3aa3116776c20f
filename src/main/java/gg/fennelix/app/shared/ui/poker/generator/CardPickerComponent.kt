/*
 * Exposes a card picker's state: open flag, selected card (null when none), its index, the
 * available cards and an auto-switch flag; all four methods default to doing nothing.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CardPickerComponent {
    val isOpen: StateFlow<Boolean>
    val card: StateFlow<Card?>
    val cardIndex: StateFlow<Int>
    val availableCards: Flow<List<Card>>
    val isAutoSwitch: StateFlow<Boolean>

    fun setCard(index: Int, card: Card, manual: Boolean = false) { }
    fun saveCard(){ }
    fun show(){ }
    fun hide(){ }
}
