/*
 * Describes one table seat as observable state, including chips, bet, cards, and folded, highlight
 * and picking flags. It also holds the seat's configuration dialog and takes click, name and
 * forced-highlight handlers, whose default bodies are empty.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.SeatType
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SeatComponent {
    val number: Int
    val label: StateFlow<String>
    val playerChips: StateFlow<Money?>
    val betAmount: StateFlow<Money>
    /**
     * type and isHero are plain Flows, so unlike the StateFlows they have no current value to read
     * synchronously.
     */
    val type: Flow<SeatType?>
    val privateCard1: StateFlow<Card?>
    val privateCard2: StateFlow<Card?>
    val isHero: Flow<Boolean>
    val isFolded: StateFlow<Boolean>
    val isHighlighted: StateFlow<Boolean>
    val isConfigurable: StateFlow<Boolean>
    val isPickingDealer: StateFlow<Boolean>
    val isPickingHero: StateFlow<Boolean>
    val configurationDialog: ConfigureSeatComponent

    fun onClick() {}
    fun setPlayerName(name: String) {}
    fun setForceHighlight(isHighlighted: Boolean) {}

}
