package gg.fennelix.core

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class HandRankerTest {

    private fun rank(hole: String, board: String) = HandRanker.rank(cards(hole), cards(board))

    @Test
    fun `categories rank from high card to straight flush`() {
        val board = "2c 7d 9h Js 3s"
        val ascending = listOf(
            rank("Ac Kd", board),          // high card
            rank("9c Kd", board),          // pair
            rank("9c 7s", board),          // two pair
            rank("9c 9s", board),          // three of a kind
            rank("Ah 4h", "2c 3d 5s Kc Qd"), // wheel A-5
            rank("6h 4h", "2c 3d 5s Kc Qd"), // six-high straight
            rank("Ks 5s", "2s 7d 9h Js 3s"), // flush, over the straights
            rank("9c 9s", "9d 2c 2d Ks Qh"), // full house
            rank("9c 9s", "9d 9h 2d Ks Qh"), // four of a kind
            rank("Ah 4h", "2h 3h 5h Kc Qd"), // straight flush, the wheel
        )
        ascending.zipWithNext().forEach { (lower, higher) -> assertTrue(lower < higher, "$lower < $higher") }
    }

    @Test
    fun `kickers decide and equal hands are equal`() {
        val board = "Ah 8d 6c 4s 2h"
        assertTrue(rank("Ac Kd", board) > rank("As Qd", board))
        assertTrue(rank("Kc Kd", "Ks 8d 8c 4s 2h") > rank("Qc Qd", "Qs 8d 8c 4s 2h"))
        // Both play the board's straight: a split.
        val split = "Tc Jd Qh Ks Ah"
        assertEquals(0, rank("2c 3d", split).compareTo(rank("4c 5d", split)))
        assertEquals(rank("2c 3d", split), rank("4c 5d", split))
        // The best five of seven: the sixth and seventh cards do not count.
        assertEquals(rank("Ac Kd", "Qh Jc 9s 3d 2h"), rank("Ac Kd", "Qh Jc 9s 4d 3h"))
    }
}
