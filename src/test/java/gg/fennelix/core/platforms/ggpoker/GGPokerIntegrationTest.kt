/*
 * Tests the GGPoker loader from text to games. Sample hand-history text from a classpath resource
 * is written into a kotlinx-io Buffer and passed to a loader made by
 * GGPokerIntegration.dataLoaderFactory. The flow it returns is collected into a list of
 * PokerStarGame values. Parsing compares the three sample hands' headers, seats, blinds, dealt
 * cards, round actions and summaries. BettingState replays each game through asStateSequence.
 * Failures gives the loader text that is not a hand history and a source whose reads throw, and
 * expects a failed Result.
 */
package gg.fennelix.core.platforms.ggpoker

import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.CardSuit
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBetType
import gg.fennelix.core.Rank
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.core.platforms.pokerstar.PokerStarSeat
import gg.fennelix.core.platforms.pokerstar.PokerStarTableMeta
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.io.Buffer
import kotlinx.io.RawSource
import kotlinx.io.writeString
import org.junit.jupiter.api.Nested
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

class GGPokerIntegrationTest {
    private fun m(text: String) = Money.parse(text)
    /**
     * The suit is matched by the lowercase first letter of the enum name, while the shared cards
     * fixture uses each suit's letter property. An unknown rank or suit letter makes first throw
     * NoSuchElementException.
     */
    private fun c(text: String) = Card(
        Rank.entries.first { it.letter == text.take(1) },
        CardSuit.entries.first { it.name.first().lowercaseChar() == text[1] },
    )
    private fun cards(text: String) = text.split(" ").map(::c)
    private fun source(text: String) = Buffer().apply { writeString(text) }
    /**
     * A new loader is created on every call. load returns a Result: tests call getOrThrow on good
     * input and check isFailure on bad input.
     */
    private fun load(source: RawSource) = GGPokerIntegration.dataLoaderFactory.create().load(source)

    /**
     * Parsed at most once for each test-class instance, on first access. The resource must exist
     * or the !! throws, and assertIs fails the initialiser if any emitted item is not a
     * PokerStarGame.
     */
    private val games: List<PokerStarGame> by lazy {
        val text = javaClass.getResource("/ggpoker/sample-hands.txt")!!.readText()
        // runBlocking lets this non-suspending initialiser collect the Flow with the suspending
        // toList.
        runBlocking { load(source(text)).getOrThrow().toList() }.map { assertIs<PokerStarGame>(it) }
    }

    @Nested
    inner class Parsing {
        @Test
        fun `header, table, seats and blinds`() {
            // Three hands are expected in file order, and the tests below pick hands from games by
            // that order.
            assertEquals(listOf("RC1000000001", "RC1000000002", "RC1000000003"), games.map { it.meta.id })
            val game = games[0]
            with(game.meta) {
                assertEquals("Hold'em No Limit", gameName)
                assertEquals(m("$0.01"), smallBlind)
                assertEquals(m("$0.02"), bigBlindAmount)
                assertEquals("2024/05/14 21:03:11", gameDate)
            }
            // The positional arguments are table name, maximum players and dealer seat, so the
            // first hand's button is seat 6.
            assertEquals(PokerStarTableMeta("NLHGreen7", 6, 6), game.table)
            assertEquals(listOf(1, 2, 3, 4, 5, 6), game.seats.map { it.seatNumber })
            assertEquals(PokerStarSeat(2, "Hero", m("$2.13")), game.seats[1])
            assertEquals(PokerStarPlayerBlindBet("7f3a2b1c", PlayerBlindBetType.SMALL, m("$0.01")), game.smallBlind)
            assertEquals(PokerStarPlayerBlindBet("Hero", PlayerBlindBetType.BIG, m("$0.02")), game.bigBlind)
            assertEquals(listOf(6, 1, 2), games.map { it.table.dealerSeat })
        }

        @Test
        fun `hole cards go to the hero only`() {
            // Only the hero's hole cards come as a ToMe deal. Opponents' cards appear later, as
            // Show actions.
            assertEquals(listOf(CardDealAction.ToMe("Hero", c("Ah"), c("Kd"))), games[0].dealerActions)
            assertEquals(listOf(CardDealAction.ToMe("Hero", c("7c"), c("2d"))), games[1].dealerActions)
        }

        @Test
        fun `rounds of a showdown hand with their boards, actions and shown cards`() {
            val rounds = games[0].rounds
            // Five rounds: pre-flop, flop, turn, river and a showdown round whose board repeats
            // the river's five cards.
            assertEquals(listOf(0, 1, 2, 3, 4), rounds.map { it.index })
            assertEquals(
                listOf(
                    GameRoundState.HoleCards, GameRoundState.Flop(cards("Kh 7d 2c")), GameRoundState.Turn(cards("Kh 7d 2c 9s")),
                    GameRoundState.River(cards("Kh 7d 2c 9s 3h")), GameRoundState.Showdown(cards("Kh 7d 2c 9s 3h")),
                ),
                rounds.map { it.state },
            )
            // Raise holds the increase, then the total: $0.06 − $0.02 = $0.04. The hero has $0.02
            // in as big blind, so the call is the remaining $0.04.
            assertEquals(
                listOf(
                    PlayerAction.Fold("9e8d7c6b"), PlayerAction.Raise("a1b2c3d4", m("$0.04"), m("$0.06")),
                    PlayerAction.Fold("5c4d3e2f"), PlayerAction.Fold("0a9b8c7d"), PlayerAction.Fold("7f3a2b1c"),
                    PlayerAction.Call("Hero", m("$0.04")),
                ),
                rounds[0].actions,
            )
            assertEquals(
                listOf(PlayerAction.Check("Hero"), PlayerAction.Bet("a1b2c3d4", m("$0.08")), PlayerAction.Call("Hero", m("$0.08"))),
                rounds[1].actions,
            )
            assertEquals(listOf(PlayerAction.Check("Hero"), PlayerAction.Check("a1b2c3d4")), rounds[2].actions)
            val shows = listOf(PlayerAction.Show.Two("Hero", c("Ah"), c("Kd")), PlayerAction.Show.Two("a1b2c3d4", c("Qs"), c("Qc")))
            // Shown cards are added to the river round after its betting, and the summary keeps
            // the same list.
            assertEquals(
                listOf(PlayerAction.Bet("Hero", m("$0.15")), PlayerAction.Call("a1b2c3d4", m("$0.15"))) + shows,
                rounds[3].actions,
            )
            assertEquals(listOf(PlayerAction.Collect("Hero", m("$0.57"))), rounds[4].actions)
            with(games[0].summary) {
                // The $0.59 pot minus the $0.02 rake leaves the $0.57 the hero collects in the
                // showdown round.
                assertEquals(m("$0.59"), totalPot)
                assertEquals(m("$0.02"), rake)
                assertEquals(cards("Kh 7d 2c 9s 3h"), hand)
                assertEquals(shows, playersShownCardsByPlayerId)
                assertEquals(listOf(PlayerAction.Collect("Hero", m("$0.57"))), winnings)
            }
        }

        @Test
        fun `a hand won before the flop keeps one round, its showdown line opening none`() {
            // When everyone folds pre-flop, only the HoleCards round is kept. It ends with the
            // uncalled part of the raise returned, then the pot collected, and the summary board
            // is empty.
            val game = games[1]
            assertEquals(listOf(GameRoundState.HoleCards), game.rounds.map { it.state })
            assertEquals(
                listOf(
                    PlayerAction.Return("5c4d3e2f", m("$0.03")),
                    PlayerAction.Collect("5c4d3e2f", m("$0.05")),
                ),
                game.rounds[0].actions.takeLast(2),
            )
            assertTrue(game.rounds.none { round -> round.actions.any { it is PlayerAction.Show } })
            assertEquals(emptyList(), game.summary.hand)
        }

        @Test
        fun `all-in and cash-out lines`() {
            // Here all chips go in pre-flop, yet five rounds are still listed. The shows and
            // cash-out lines stay in round 0, and the flop, turn and river rounds have no actions.
            val rounds = games[2].rounds
            assertEquals(listOf(0, 1, 2, 3, 4), rounds.map { it.index })
            assertEquals(
                listOf(
                    PlayerAction.Raise("Hero", m("$1.96"), m("$2.20")), PlayerAction.Call("a1b2c3d4", m("$1.26")),
                    PlayerAction.Return("Hero", m("$0.70")),
                    PlayerAction.Show.Two("Hero", c("Qd"), c("Qh")), PlayerAction.Show.Two("a1b2c3d4", c("Ac"), c("Ks")),
                    PlayerAction.EvCashout("Hero"), PlayerAction.ReceiveCashout("Hero"),
                ),
                rounds[0].actions.takeLast(7),
            )
            assertEquals(listOf(true, true, true), rounds.subList(1, 4).map { it.actions.isEmpty() })
            // The final round holds the collection and then the cash-out risk line for the hero.
            assertEquals(listOf(PlayerAction.Collect("Hero", m("$2.98")), PlayerAction.CashoutRisk("Hero")), rounds[4].actions)
        }
    }

    @Nested
    inner class BettingState {
        @Test
        fun `each hand's states end with the rake left in the pot`() {
            games.forEach { game ->
                val states = game.asStateSequence().toList()
                // Once every action is replayed, the final state's potTotal is expected to equal
                // the summary's rake, so every Collect and Return has taken its chips out of the
                // pot.
                assertEquals(game.summary.rake, states.last().potTotal, game.meta.id)
                // One state per action plus one per round. In the showdown hand 6+3+2+4+1 = 16
                // actions over 5 rounds give 21 states.
                assertEquals(game.rounds.sumOf { it.actions.size } + game.rounds.size, states.size, game.meta.id)
            }
        }

        @Test
        fun `betting closes at the end of every round of the showdown hand`() {
            val states = games[0].asStateSequence().toList()
            (0..3).forEach { index -> assertNull(states.last { it.roundIndex == index }.nextSeat, "round $index") }
            assertEquals(2, states.last().remainingPlayerCount)
            // The first state already has the $0.02 big blind as the largest bet, and the player
            // whose fold opens round 0 is the first to act.
            assertEquals(m("$0.02"), states.first().maxBetAmount)
            assertEquals("9e8d7c6b", states.first().nextSeat?.name)
        }
    }

    @Nested
    inner class Failures {
        @Test
        fun `a file that is not a hand history fails`() {
            // Plain notes and an empty source both give a failed Result, not an empty list of
            // games.
            assertTrue(load(source("Just some notes\n\nnothing to see here\n")).isFailure)
            assertTrue(load(source("")).isFailure)
        }

        @Test
        fun `a source that cannot be read fails`() {
            // Every read throws an IOException, and load is expected to return it as a failed
            // Result instead of throwing it.
            val broken = object : RawSource {
                override fun readAtMostTo(sink: Buffer, byteCount: Long): Long = throw kotlinx.io.IOException("broken")
                override fun close() {}
            }
            assertTrue(load(broken).isFailure)
        }
    }
}
