package gg.fennelix.core

import kotlinx.serialization.Serializable

/**
 * Card ranks from the lowest to the highest, with [UNKNOWN] last for a card not yet known.
 */
@Serializable
enum class Rank(val letter: String) {
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EIGHT("8"),
    NINE("9"),
    TEN("T"),
    JACK("J"),
    QUEEN("Q"),
    KING("K"),
    ACE("A"),
    UNKNOWN("?"),
}

/**
 * The four suits, with [UNKNOWN] last for a card not yet known.
 */
@Serializable
enum class CardSuit(val prettyName: String, internal val letter: Char) {
    CLUBS("Clubs", 'c'),
    SPADES("Spades", 's'),
    DIAMONDS("Diamonds", 'd'),
    HEARTS("Hearts", 'h'),
    UNKNOWN("Unknown", '?'),
}

/**
 * A playing card; [UNSPECIFIED] stands for a card not known (yet).
 */
@Serializable
data class Card(val rank: Rank, val suit: CardSuit) {

    /**
     * True when both rank and suit are known.
     */
    fun isKnown(): Boolean = rank != Rank.UNKNOWN && suit != CardSuit.UNKNOWN

    /**
     * Short form such as "Ah" or "Tc"; an unknown card is "??".
     */
    override fun toString(): String = rank.letter + suit.letter

    companion object {
        val UNSPECIFIED: Card = Card(Rank.UNKNOWN, CardSuit.UNKNOWN)

        private val DECK: List<Card> = CardSuit.entries.filter { it != CardSuit.UNKNOWN }.flatMap { suit ->
            Rank.entries.filter { it != Rank.UNKNOWN }.map { rank -> Card(rank, suit) }
        }

        /**
         * The 52 known cards, suit by suit from two to ace.
         */
        fun deck(): List<Card> = DECK
    }
}
