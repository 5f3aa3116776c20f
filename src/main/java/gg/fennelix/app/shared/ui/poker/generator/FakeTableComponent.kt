/*
 * Implements TableComponent with flows that are fixed at creation and never updated: no seats,
 * dealer seat 1, hero seat -1 and a zero-dollar pot, plus fake deck and card picker components.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.poker.DeckComponent
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data object FakeTableComponent : TableComponent {
    override val seatComponents: StateFlow<List<SeatComponent>> = MutableStateFlow(emptyList())
    override val dealerSeatNumber: StateFlow<Int> = MutableStateFlow(1)
    override val heroSeatNumber: StateFlow<Int?> = MutableStateFlow(-1)
    override val potAmount: StateFlow<Money> = MutableStateFlow(Money.dollars(0f))
    override val deckComponent: DeckComponent = FakeDeckComponent
    override val cardPickerComponent: CardPickerComponent = FakeCardPickerComponent
    /**
     * Each call builds a new FakeSeatComponent for the given number, so the returned seat is not
     * kept in seatComponents.
     */
    override fun seat(number: Int): SeatComponent = FakeSeatComponent(number)
}
