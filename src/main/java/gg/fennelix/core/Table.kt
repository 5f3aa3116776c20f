package gg.fennelix.core

import gg.fennelix.money.Money
import kotlinx.serialization.Serializable

/**
 * Table sizes.
 */
@Serializable
enum class TableMax(val maxPlayers: Int) {
    MAX_6(6),
    MAX_9(9),
}

/**
 * Positions at the table, counted clockwise from the button.
 */
enum class SeatType {
    THE_BUTTON,
    SMALL_BLIND,
    BIG_BLIND,
    UNDER_THE_GUN,
    MIDDLE_POSITION,
    CUTOFF;

    /**
     * Seats from the button to this position: 0 for the button, 1 for the small blind, and so on;
     * the cutoff is the seat before the button.
     */
    fun offsetToDealer(tableMax: TableMax): Int = when (this) {
        THE_BUTTON -> 0
        SMALL_BLIND -> 1
        BIG_BLIND -> 2
        UNDER_THE_GUN -> 3
        MIDDLE_POSITION -> 4
        CUTOFF -> tableMax.maxPlayers - 1
    }
}

/**
 * A player, known by name.
 */
interface PlayerReference {
    val name: String
}

/**
 * A player at a numbered seat (1-based).
 */
interface Seat : PlayerReference {
    val number: Int
}

enum class PlayerBlindBetType {
    SMALL,
    BIG,
}

/**
 * A blind posted by [player] before the cards are dealt.
 */
interface PlayerBlindBet {
    val player: String
    val type: PlayerBlindBetType
    val amount: Money
}

/**
 * Hole cards dealt to the hero ([ToMe]) or to another player ([ToOther]).
 */
@Serializable
sealed interface CardDealAction {
    val player: String
    val card1: Card
    val card2: Card

    @Serializable
    data class ToMe(override val player: String, override val card1: Card, override val card2: Card) : CardDealAction

    @Serializable
    data class ToOther(override val player: String, override val card1: Card, override val card2: Card) : CardDealAction
}
