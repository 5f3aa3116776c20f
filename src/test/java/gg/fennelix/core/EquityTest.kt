/*
 * Checks the remaining-card count and the equity that calculateEv gives a seat taking an action. A
 * headsUp helper builds a hand where seats 1 and 3 see a board of three, four or five cards after
 * the others fold pre-flop. River cases must split exactly, and a hand with cards to come must
 * give shares that add up to one.
 */
package gg.fennelix.core

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class EquityTest {

    /**
     * A check by seat 1 is used as the acting move wherever the action itself should not affect
     * the result.
     */
    private val check = PlayerAction.Check("seat-1")

    /** Seats 1 and 3 in to the board [board], the others folded before the flop. */
    private fun headsUp(board: String, holeCards: Map<Int, String>) = hand(
        round(
            0, GameRoundState.HoleCards,
            PlayerAction.Fold("seat-4"),
            PlayerAction.Call("seat-1", usd("0.10")),
            PlayerAction.Fold("seat-2"),
            PlayerAction.Check("seat-3"),
        ),
        round(
            1,
            listOf<(List<Card>) -> GameRoundState>(GameRoundState::Flop, GameRoundState::Turn, GameRoundState::River)
                .get(cards(board).size - 3)(cards(board)),
            PlayerAction.Check("seat-3"),
        ),
        holeCards = holeCards,
    )

    @Test
    fun `remaining cards are the deck less hole cards and board`() {
        val game = headsUp("2c 7d 9h", mapOf(1 to "Ah Kh", 3 to "Qs Qd"))
        val remaining = game.remainingCards()
        // 52 cards less 4 hole cards and 3 board cards leaves 45.
        assertEquals(45, remaining.size)
        assertTrue(cards("Ah Kh Qs Qd 2c 7d 9h").none { it in remaining })
    }

    @Test
    fun `on the river a made hand wins all, a split halves and a fold gets nothing`() {
        val flush = headsUp("2h 7h 9h Jc 3s", mapOf(1 to "Ah Kh", 3 to "Qs Qd"))
        // Seat 1's heart flush beats queens, so seat 1 gets 1 and seat 3 gets 0.
        assertEquals(1f, calculateEv(flush, 1, check))
        assertEquals(0f, calculateEv(flush, 3, check))
        // A fold gives no share, even with the winning hand.
        assertEquals(0f, calculateEv(flush, 1, PlayerAction.Fold("seat-1")))

        // Both players play the ace-high straight on the board, so each gets half.
        val split = headsUp("Tc Jd Qh Ks Ah", mapOf(1 to "2c 3d", 3 to "4c 5d"))
        assertEquals(0.5f, calculateEv(split, 1, check))
    }

    @Test
    fun `with cards to come the shares add up to one`() {
        val turn = headsUp("2h 7h 9c Jc", mapOf(1 to "Ah Kh", 3 to "Qs Qd"))
        val flushDraw = calculateEv(turn, 1, check)
        // 44 rivers: 9 hearts, 3 aces and 3 kings win.
        assertEquals(15f / 44, flushDraw, 1e-6f)
        assertEquals(1f, flushDraw + calculateEv(turn, 3, check), 1e-6f)
        // With one hand and no board, the aces must land strictly between 0.3 and 1.
        val preFlop = hand(holeCards = mapOf(1 to "Ah Ad"))
        val aces = calculateEv(preFlop, 1, check)
        assertTrue(aces in 0f..1f && aces < 1f && aces > 0.3f, "$aces")
        // A second call must give the identical value, so the result is repeatable.
        assertEquals(aces, calculateEv(preFlop, 1, check))
    }
}
