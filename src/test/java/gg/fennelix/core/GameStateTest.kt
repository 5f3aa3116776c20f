/*
 * Replays hands built from rounds of player actions through asStateSequence, one GameState per
 * step. It then checks stacks, pot, bets, turn order and the allowed moves at each step. The
 * sequence starts with the blinds posted before any action. Each later action adds one state, and
 * a new round opens with the bets cleared. Other tests cover folds to a bet that return the bet
 * and pay the pot, all-in and short calls limited by the stack, and JSON round-trips of actions
 * and round states.
 */
package gg.fennelix.core

import gg.fennelix.money.Money
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class GameStateTest {

    /**
     * A missing amount is compared as null, not as text.
     */
    private fun assertMoney(expected: String, actual: Money?) = assertEquals(expected, actual?.formatAmount())

    /**
     * getValue throws if any of seats 1 to 4 has no stack.
     */
    private fun GameState.stacks() = (1..4).map { playerStacks.getValue("seat-$it").formatAmount() }

    private val flop = GameRoundState.Flop(cards("2c 7d 9h"))

    /**
     * With seat 2 on the $0.05 small blind and seat 3 on the $0.10 big blind, seat 4 raises to
     * $0.30. Seat 1 calls, seat 2 folds, and seat 3 adds $0.20 to its $0.10.
     */
    private val preFlop = round(
        0, GameRoundState.HoleCards,
        PlayerAction.Raise("seat-4", from = usd("0.20"), amount = usd("0.30")),
        PlayerAction.Call("seat-1", usd("0.30")),
        PlayerAction.Fold("seat-2"),
        PlayerAction.Call("seat-3", usd("0.20")),
    )

    @Test
    fun `pre-flop blinds, a raise, a call, a fold and a call close the round`() {
        val states = hand(preFlop).asStateSequence().toList()
        // One state for the blinds, plus one for each of the four actions.
        assertEquals(5, states.size)

        val blinds = states[0]
        // Only the blinds have moved: seat 2 has paid 0.05, seat 3 has paid 0.10, and the pot is
        // 0.15.
        assertEquals(listOf("10.00", "9.95", "9.90", "10.00"), blinds.stacks())
        assertMoney("0.15", blinds.potTotal)
        assertMoney("0.10", blinds.maxBetAmount)
        assertEquals(4, blinds.nextSeat?.number)
        assertNull(blinds.currentAction)
        assertEquals(4, blinds.remainingPlayerCount)
        assertFalse(blinds.canCheck("seat-4"))
        assertTrue(blinds.canCall("seat-4"))
        assertTrue(blinds.canRaise("seat-4"))
        assertFalse(blinds.canCall("seat-5"))

        val raised = states[1]
        assertMoney("0.30", raised.roundBetAmounts["seat-4"])
        // 0.15 + 0.30 = 0.45.
        assertMoney("0.45", raised.potTotal)
        assertEquals(1, raised.nextSeat?.number)

        assertEquals(2, states[2].nextSeat?.number)
        assertEquals(3, states[3].nextSeat?.number)
        assertEquals(setOf("seat-2"), states[3].playersFolded)
        assertEquals(3, states[3].remainingPlayerCount)

        val closed = states[4]
        assertNull(closed.nextSeat)
        // Seats 1, 3 and 4 each put in 0.30, and the pot is 3 × 0.30 + 0.05 = 0.95.
        assertEquals(listOf("9.70", "9.95", "9.70", "9.70"), closed.stacks())
        assertMoney("0.95", closed.potTotal)
        assertEquals(4, closed.previousActions.size)
    }

    @Test
    fun `the flop opens with bets cleared, the first seat after the dealer still in acts and checks close it`() {
        // The first five states belong to pre-flop, so the list starts at the flop opening.
        val states = hand(
            preFlop,
            round(1, flop, PlayerAction.Check("seat-3"), PlayerAction.Check("seat-4"), PlayerAction.Check("seat-1")),
        ).asStateSequence().toList().drop(5)

        val opened = states[0]
        assertEquals(flop, opened.roundState)
        assertEquals(1, opened.roundIndex)
        // Seat 3 acts first because seat 2, the first after the dealer, folded pre-flop.
        assertEquals(3, opened.nextSeat?.number)
        assertMoney("0.00", opened.maxBetAmount)
        // The zero bet equals the currency's own ZERO value.
        assertEquals(Money.dollars(0f).currency.ZERO, opened.maxBetAmount)
        assertTrue(opened.previousActions.isEmpty())
        assertTrue(opened.canCheck("seat-3") && !opened.canCall("seat-3") && opened.canRaise("seat-3"))
        // Seat 2 folded, so it may not check.
        assertFalse(opened.canCheck("seat-2"))

        assertEquals(listOf(4, 1), states.subList(1, 3).map { it.nextSeat?.number })
        assertNull(states[3].nextSeat)
        assertMoney("0.95", states[3].potTotal)
    }

    @Test
    fun `a bet everyone folds to closes the hand, the bet goes back and the collect empties the pot`() {
        // Seat 3 bets $1 and both others fold. The unmatched $1 goes back to seat 3, which then
        // collects the $0.95 pot.
        val last = hand(
            preFlop,
            round(
                1, flop,
                PlayerAction.Bet("seat-3", usd("1")),
                PlayerAction.Fold("seat-4"),
                PlayerAction.Fold("seat-1"),
                PlayerAction.Return("seat-3", usd("1")),
                PlayerAction.Collect("seat-3", usd("0.95")),
            ),
        ).asStateSequence().toList()

        // The state after the last fold is third from the end, before the Return and the Collect.
        val folded = last[last.size - 3]
        assertEquals(1, folded.remainingPlayerCount)
        assertNull(folded.nextSeat)
        // 0.95 + the 1 bet = 1.95.
        assertMoney("1.95", folded.potTotal)
        // Seat 3 ends on 9.70 − 1 + 1 + 0.95 = 10.65.
        assertEquals(listOf("9.70", "9.95", "10.65", "9.70"), last.last().stacks())
        assertMoney("0.00", last.last().potTotal)
    }

    @Test
    fun `all-in and short calls move what the stack holds and skip the seat`() {
        // Seat 1 holds $2, seats 2 and 3 hold $10, seat 4 holds $5, and seats 5 and 6 hold
        // nothing.
        val states = hand(
            round(
                0, GameRoundState.HoleCards,
                PlayerAction.AllIn("seat-4"),
                PlayerAction.Call("seat-1", usd("2")),
                PlayerAction.Fold("seat-2"),
                PlayerAction.Fold("seat-3"),
            ),
            chips = listOf("2", "10", "10", "5", "0", "0"),
        ).asStateSequence().toList()

        // The all-in moves seat 4's whole $5, which becomes the bet to match.
        assertMoney("5.00", states[1].maxBetAmount)
        // Seat 1's call of $2 empties its stack, so it is skipped from then on and seat 2 acts
        // next.
        assertMoney("0.00", states[2].playerStacks["seat-1"])
        assertEquals(2, states[2].nextSeat?.number)
        assertNull(states.last().nextSeat)
        // 0.15 in blinds + 5 + 2 = 7.15.
        assertMoney("7.15", states.last().potTotal)
        assertFalse(states.last().canRaise("seat-1"))
    }

    @Test
    fun `actions and round states survive JSON as inside a saved edit`() {
        // A Show.Two with two cards is added, so a nested subtype must also decode back to an
        // equal value.
        val actions: List<PlayerAction> = preFlop.actions + PlayerAction.Show.Two("seat-1", cards("Ah")[0], cards("Kd")[0])
        assertEquals(actions, Json.decodeFromString<List<PlayerAction>>(Json.encodeToString(actions)))
        val states = listOf(GameRoundState.HoleCards, flop, GameRoundState.River(cards("2c 7d 9h Jc 3s")))
        assertEquals(states, Json.decodeFromString<List<GameRoundState>>(Json.encodeToString(states)))
    }
}
