package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.poker.DeckComponent
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.StateFlow

interface TableComponent {
    val seatComponents: StateFlow<List<SeatComponent>>
    val dealerSeatNumber: StateFlow<Int>
    val heroSeatNumber: StateFlow<Int?>
    val potAmount: StateFlow<Money>
    val deckComponent: DeckComponent
    val cardPickerComponent: CardPickerComponent

    /**
     * Takes 1-based seat numbers, the range that nextSeatNumber produces.
     */
    fun seat(number: Int): SeatComponent

    /**
     * Default no-op; an implementation must override it for the dealer to move.
     */
    fun setDealerSeatNumber(number: Int) {}
    fun clear() {}
}
