package gg.fennelix.core

/**
 * The value of a poker hand: its category, then the ranks that break ties (pairs before kickers,
 * highest first). A higher rank wins; equal hands are equal.
 */
class HandRank internal constructor(
    internal val category: Category,
    internal val values: List<Int>,
) : Comparable<HandRank> {

    internal enum class Category {
        HIGH_CARD,
        PAIR,
        TWO_PAIR,
        THREE_OF_A_KIND,
        STRAIGHT,
        FLUSH,
        FULL_HOUSE,
        FOUR_OF_A_KIND,
        STRAIGHT_FLUSH,
    }

    override fun compareTo(other: HandRank): Int {
        val byCategory = category.compareTo(other.category)
        if (byCategory != 0) return byCategory
        for (i in 0 until minOf(values.size, other.values.size)) {
            val byValue = values[i].compareTo(other.values[i])
            if (byValue != 0) return byValue
        }
        return values.size.compareTo(other.values.size)
    }

    override fun equals(other: Any?): Boolean =
        other is HandRank && category == other.category && values == other.values

    override fun hashCode(): Int = 31 * category.hashCode() + values.hashCode()
}

object HandRanker {
    /**
     * The best five of [holeCards] and [community] together; unknown cards are left out, and with
     * fewer than five known cards those there are are ranked.
     */
    fun rank(holeCards: List<Card>, community: List<Card>): HandRank {
        // Rank counts and rank bit masks (bit n for Rank.entries[n]), overall and per suit.
        val counts = IntArray(13)
        val suitMasks = IntArray(4)
        val suitCounts = IntArray(4)
        var mask = 0
        for (card in holeCards + community) {
            if (!card.isKnown()) continue
            val rank = card.rank.ordinal
            val suit = card.suit.ordinal
            counts[rank]++
            suitCounts[suit]++
            suitMasks[suit] = suitMasks[suit] or (1 shl rank)
            mask = mask or (1 shl rank)
        }
        val flushMask = (0 until 4).firstOrNull { suitCounts[it] >= 5 }?.let { suitMasks[it] }
        val descending = (12 downTo 0).filter { counts[it] > 0 }
        val quads = descending.filter { counts[it] == 4 }
        val trips = descending.filter { counts[it] == 3 }
        val pairs = descending.filter { counts[it] == 2 }

        fun kickers(vararg used: Int, n: Int) = descending.filter { it !in used }.take(n)

        val straightFlush = flushMask?.let(::straightHigh)
        return when {
            straightFlush != null -> HandRank(HandRank.Category.STRAIGHT_FLUSH, listOf(straightFlush))
            quads.isNotEmpty() -> HandRank(HandRank.Category.FOUR_OF_A_KIND, listOf(quads[0]) + kickers(quads[0], n = 1))
            trips.isNotEmpty() && trips.size + pairs.size >= 2 -> HandRank(
                HandRank.Category.FULL_HOUSE,
                listOf(trips[0], maxOf(trips.getOrElse(1) { -1 }, pairs.getOrElse(0) { -1 })),
            )
            flushMask != null -> HandRank(HandRank.Category.FLUSH, (12 downTo 0).filter { flushMask and (1 shl it) != 0 }.take(5))
            straightHigh(mask) != null -> HandRank(HandRank.Category.STRAIGHT, listOf(straightHigh(mask)!!))
            trips.isNotEmpty() -> HandRank(HandRank.Category.THREE_OF_A_KIND, listOf(trips[0]) + kickers(trips[0], n = 2))
            pairs.size >= 2 -> HandRank(HandRank.Category.TWO_PAIR, pairs.take(2) + kickers(pairs[0], pairs[1], n = 1))
            pairs.isNotEmpty() -> HandRank(HandRank.Category.PAIR, listOf(pairs[0]) + kickers(pairs[0], n = 3))
            else -> HandRank(HandRank.Category.HIGH_CARD, descending.take(5))
        }
    }

    /** The top rank of five ranks in a row within [mask], the wheel A-5 topping at five; null if none. */
    private fun straightHigh(mask: Int): Int? {
        for (high in 12 downTo 4) {
            val run = 0b11111 shl (high - 4)
            if (mask and run == run) return high
        }
        return if (mask and WHEEL == WHEEL) Rank.FIVE.ordinal else null
    }

    private const val WHEEL = (1 shl 12) or 0b1111
}
