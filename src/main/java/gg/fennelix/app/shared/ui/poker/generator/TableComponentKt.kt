@file:JvmName("TableComponentKt")

package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax

/**
 * Seat after the current dealer, wrapping from the last seat back to seat 1.
 */
fun TableComponent.nextDealerSeatNumber(tableMax: TableMax): Int {
    val currentDealer = dealerSeatNumber.value
    return nextSeatNumber(currentDealer, tableMax)
}

fun TableComponent.seatNumberOf(type: SeatType, tableMax: TableMax): Int {
    val diff = type.offsetToDealer(TableMax.MAX_6)
    // The -1 cancels nextSeatNumber's +1, so an offset of 0 returns the dealer's own seat.
    return nextSeatNumber(dealerSeatNumber.value + diff - 1, tableMax)
}

fun TableComponent.seat(type: SeatType, tableMax: TableMax): SeatComponent {
    return seat(seatNumberOf(type, tableMax))
}

// Wraps around the table's seats, seat numbers are 1-based
fun nextSeatNumber(offset: Int, tableMax: TableMax): Int = 1 + offset % tableMax.maxPlayers
