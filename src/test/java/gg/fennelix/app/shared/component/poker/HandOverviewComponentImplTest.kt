/*
 * Drives the hand overview of a new root component against hand-history files. It covers loading,
 * the filter chips, replaying one hand round by round, and where each seat sits around the hero.
 * Games, filters and replay values are read from their flows or state after each call. Because an
 * unconfined dispatcher serves as both Main and ioContext, each load and selection has finished by
 * the next line.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.Rank
import gg.fennelix.money.Money
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import kotlinx.io.files.Path
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class HandOverviewComponentImplTest {
    private val dispatcher = UnconfinedTestDispatcher()

    // Three hands at $0.01/$0.02: the first and third show cards, the second is won before the flop.
    private val sampleHands = Path("src/test/resources/ggpoker/sample-hands.txt")

    @BeforeTest
    fun setUp() = Dispatchers.setMain(dispatcher)

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    /**
     * Each call builds a new root with no saved state, so tests never share loaded games.
     */
    private fun handOverview(): HandOverviewComponent = RootComponentImpl(
        AppComponentContextImpl(
            DefaultComponentContext(LifecycleRegistry()),
            PlatformType.DESKTOP,
            ioContext = dispatcher,
        ),
    ).handOverviewComponent

    private suspend fun HandOverviewComponent.gameIds() = games.first().map { it.meta.id }

    /**
     * Throws NoSuchElementException when no chip has that label.
     */
    private suspend fun HandOverviewComponent.toggle(label: String) =
        filteringComponent.toggle(filteringComponent.filters.first().first { it.label == label })

    private fun money(text: String) = Money.parse(text)

    @Test
    fun `loading a hand history lists its games and a missing file leaves them`() = runTest(dispatcher) {
        val overview = handOverview()
        assertEquals(emptyList(), overview.gameIds())

        overview.loadGamesFrom(sampleHands)
        // The second hand is left out because it shows no cards. The next test shows that this
        // chip filters until it is toggled.
        assertEquals(listOf("RC1000000001", "RC1000000003"), overview.gameIds())

        overview.loadGamesFrom(Path("src/test/resources/ggpoker/no-such-file.txt"))
        // A file that cannot be read keeps the games already loaded.
        assertEquals(listOf("RC1000000001", "RC1000000003"), overview.gameIds())
    }

    @Test
    fun `the chips filter by shown cards and by big blind`() = runTest(dispatcher) {
        val overview = handOverview()
        overview.loadGamesFrom(sampleHands)
        assertEquals(listOf("Cards Shown", "BB: $0.02"), overview.filteringComponent.filters.first().map { it.label })

        overview.toggle("Cards Shown")
        // Toggling Cards Shown off lets the hand won before the flop through.
        assertEquals(listOf("RC1000000001", "RC1000000002", "RC1000000003"), overview.gameIds())

        overview.toggle("BB: $0.02")
        // Every sample hand has a $0.02 big blind, so toggling that chip leaves none.
        assertEquals(emptyList(), overview.gameIds())
    }

    @Test
    fun `the replay shows the table after the selected action`() = runTest(dispatcher) {
        val overview = handOverview()
        overview.loadGamesFrom(sampleHands)
        val game = overview.games.first().first()
        overview.selectGame(game)
        val replay = overview.gameComponent(game)
        // The hero (seat 2) sits bottom right, then clockwise from it seat 4 left and seat 1 right.
        val smallBlind = replay.getSeatAt(SeatComponent.Position.RIGHT)
        val raiser = replay.getSeatAt(SeatComponent.Position.LEFT)
        val hero = replay.getSeatAt(SeatComponent.Position.BOTTOM_RIGHT)
        assertEquals("a1b2c3d4", raiser.seat.value?.name)
        assertTrue(hero.hero.value)
        assertEquals(Card(Rank.ACE, CardSuit.HEARTS) to Card(Rank.KING, CardSuit.DIAMONDS), hero.cards.value)
        // Cards this player never reveals in the hand show as UNSPECIFIED.
        assertEquals(Card.UNSPECIFIED to Card.UNSPECIFIED, raiser.cards.value)

        // The flop's start: preflop's bets are in the pot, the board shows three cards.
        replay.replayComponent.selectRound(1)
        assertEquals(money("$2.34"), raiser.remainingChips.value)
        assertEquals(money("$0.13"), replay.currentPot.first())
        assertTrue(smallBlind.folded.value)
        assertFalse(hero.folded.value)
        val board = replay.deckComponent.cardComponents
        assertEquals(Card(Rank.SEVEN, CardSuit.DIAMONDS), board[1].card.value)
        // The flop's three cards are face up, while the turn and river positions stay face down.
        assertEquals(listOf(false, false, false, true, true), board.map { it.isBacksideFacing.value })

        // Hero checks, a1b2c3d4 bets $0.08.
        val flopActions = replay.replayComponent.selectedRoundComponent.value.playerActionReplayComponent
        flopActions.nextAction()
        flopActions.nextAction()
        // The $0.08 bet moves from the raiser's stack into the pot: 2.34 − 0.08 = 2.26, and 0.13 +
        // 0.08 = 0.21.
        assertEquals(money("$2.26"), raiser.remainingChips.value)
        assertEquals(money("$0.21"), replay.currentPot.first())

        // On the river a1b2c3d4 shows its cards.
        replay.replayComponent.selectRound(3)
        // Jumps to the river action at that index, after the show. By then the pot holds $0.59 and
        // all five board cards are face up.
        replay.replayComponent.selectedRoundComponent.value.playerActionReplayComponent.goToAction(3)
        assertEquals(Card(Rank.QUEEN, CardSuit.SPADES) to Card(Rank.QUEEN, CardSuit.CLUBS), raiser.cards.value)
        assertEquals(money("$0.59"), replay.currentPot.first())
        assertEquals(List(5) { false }, board.map { it.isBacksideFacing.value })
    }

    @Test
    fun `every seat of a hand has its own place and only the button has the dealer mark`() = runTest(dispatcher) {
        // The temporary file is deleted when the JVM exits.
        val file = kotlin.io.path.createTempFile(suffix = ".txt").toFile().apply { deleteOnExit() }
        // No betting rounds or summary are needed, because the parser requires only the table line
        // and both blinds.
        file.writeText(
            """
            Poker Hand #RC2000000001: Hold'em No Limit (${'$'}0.01/${'$'}0.02) - 2024/05/15 10:00:00
            Table 'NLHBlue2' 6-max Seat #2 is the button
            Seat 1: p1 (${'$'}2.00 in chips)
            Seat 2: p2 (${'$'}2.00 in chips)
            Seat 3: p3 (${'$'}2.00 in chips)
            Seat 4: Hero (${'$'}2.00 in chips)
            Seat 5: p5 (${'$'}2.00 in chips)
            Seat 6: p6 (${'$'}2.00 in chips)
            p3: posts small blind ${'$'}0.01
            Hero: posts big blind ${'$'}0.02
            *** HOLE CARDS ***
            Dealt to Hero [Ah Kd]
            p5: folds
            """.trimIndent(),
        )
        val overview = handOverview()
        overview.loadGamesFrom(Path(file.path))
        // This hand shows no cards, so the Cards Shown chip is turned off to list it.
        overview.toggle("Cards Shown")
        val game = overview.games.first().single()
        overview.selectGame(game)
        // Reads the seat at every position, in the enum's order.
        val seats = SeatComponent.Position.entries.map(overview.gameComponent(game)::getSeatAt)

        // Clockwise from the hero at bottom right: seats 5, 6, 1, 2 (the button), 3.
        assertEquals(listOf("p6", "p1", "p2", "p3", "Hero", "p5"), seats.map { it.seat.value?.name })
        // Only the position holding p2, the player in seat 2 on the button, carries the dealer
        // mark.
        assertEquals(listOf(false, false, true, false, false, false), seats.map { it.dealer.value })
    }
}
