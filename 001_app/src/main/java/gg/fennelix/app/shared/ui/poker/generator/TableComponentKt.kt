@file:JvmName("TableComponentKt")

package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax

/**
 * Seat after the current dealer, wrapping from the last seat back to seat 1.
 */
fun TableComponent.nextDealerSeatNumber(): Int {
    val currentDealer = dealerSeatNumber.value
    return nextSeatNumber(currentDealer)
}

fun TableComponent.seatNumberOf(type: SeatType): Int {
    val diff = type.offsetToDealer(TableMax.MAX_6)
    // The -1 cancels nextSeatNumber's +1, so an offset of 0 returns the dealer's own seat.
    return nextSeatNumber(dealerSeatNumber.value + diff - 1)
}

fun TableComponent.seat(type: SeatType): SeatComponent {
    return seat(seatNumberOf(type))
}

// Wraps around a 6-max table, seat numbers are 1-based
fun nextSeatNumber(offset: Int): Int = 1 + offset % TableMax.MAX_6.maxPlayers
