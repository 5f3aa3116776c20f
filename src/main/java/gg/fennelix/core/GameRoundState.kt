package gg.fennelix.core

import kotlinx.serialization.Serializable

/**
 * The stage of a hand with the board [cards] known at that stage; [round] is its index: 0 hole
 * cards, 1 flop, 2 turn, 3 river, 4 showdown.
 */
@Serializable
sealed interface GameRoundState {
    val cards: List<Card>
    val round: Int

    @Serializable
    data object HoleCards : GameRoundState {
        override val cards: List<Card> get() = emptyList()
        override val round: Int get() = 0
    }

    @Serializable
    data class Flop(override val cards: List<Card>) : GameRoundState {
        override val round: Int get() = 1
    }

    @Serializable
    data class Turn(override val cards: List<Card>) : GameRoundState {
        override val round: Int get() = 2
    }

    @Serializable
    data class River(override val cards: List<Card>) : GameRoundState {
        override val round: Int get() = 3
    }

    @Serializable
    data class Showdown(override val cards: List<Card>) : GameRoundState {
        override val round: Int get() = 4
    }
}
