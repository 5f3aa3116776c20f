package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.PlayerReference
import gg.fennelix.core.Seat

/**
 * Case-insensitive, so "Hero" and "HERO" also count.
 */
private fun PlayerReference.isMe() = name.equals("hero", ignoreCase = true)

private val Seat.seatLocation
    get() = when {
        // Checked first, so the hero takes BOTTOM_RIGHT whatever its number; numbers outside 1–4
        // share BOTTOM_LEFT.
        isMe() -> SeatComponent.Position.BOTTOM_RIGHT
        number == 1 -> SeatComponent.Position.LEFT
        number == 2 -> SeatComponent.Position.TOP_LEFT
        number == 3 -> SeatComponent.Position.TOP_RIGHT
        number == 4 -> SeatComponent.Position.RIGHT
        else -> SeatComponent.Position.BOTTOM_LEFT
    }
