/*
 * Holds a table's seats, dealer and hero seat numbers, pot, deck and card picker as state.
 * Extension helpers turn the dealer position into seat numbers, wrapping past the last seat back
 * to 1.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.poker.DeckComponent
import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.StateFlow

interface TableComponent {
    val seatComponents: StateFlow<List<SeatComponent>>
    val dealerSeatNumber: StateFlow<Int>
    val heroSeatNumber: StateFlow<Int?>
    val potAmount: StateFlow<Money>
    val deckComponent: DeckComponent
    val cardPickerComponent: CardPickerComponent

    fun seat(number: Int): SeatComponent

    fun setDealerSeatNumber(number: Int) {}
    fun clear() {}
}

fun TableComponent.nextDealerSeatNumber(tableMax: TableMax): Int {
    val currentDealer = dealerSeatNumber.value
    return nextSeatNumber(currentDealer, tableMax)
}

fun TableComponent.seatNumberOf(type: SeatType, tableMax: TableMax): Int {
    val diff = type.offsetToDealer(TableMax.MAX_6)
    // The -1 cancels nextSeatNumber's +1, giving 1 + (dealer + offset - 1) % maxPlayers; dealer 5
    // with offset 2 at six players gives seat 1.
    return nextSeatNumber(dealerSeatNumber.value + diff - 1, tableMax)
}

fun TableComponent.seat(type: SeatType, tableMax: TableMax): SeatComponent {
    return seat(seatNumberOf(type, tableMax))
}

// Wraps around the table's seats, seat numbers are 1-based
fun nextSeatNumber(offset: Int, tableMax: TableMax): Int = 1 + offset % tableMax.maxPlayers
