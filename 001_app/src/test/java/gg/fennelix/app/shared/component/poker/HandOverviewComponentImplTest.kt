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
    private val sampleHands = Path("005_core/src/test/resources/ggpoker/sample-hands.txt")

    @BeforeTest
    fun setUp() = Dispatchers.setMain(dispatcher)

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    private fun handOverview(): HandOverviewComponent = RootComponentImpl(
        AppComponentContextImpl(
            DefaultComponentContext(LifecycleRegistry()),
            PlatformType.DESKTOP,
            ioContext = dispatcher,
        ),
    ).handOverviewComponent

    private suspend fun HandOverviewComponent.gameIds() = games.first().map { it.meta.id }

    private suspend fun HandOverviewComponent.toggle(label: String) =
        filteringComponent.toggle(filteringComponent.filters.first().first { it.label == label })

    private fun money(text: String) = Money.parse(text)

    @Test
    fun `loading a hand history lists its games and a missing file leaves them`() = runTest(dispatcher) {
        val overview = handOverview()
        assertEquals(emptyList(), overview.gameIds())

        overview.loadGamesFrom(sampleHands)
        assertEquals(listOf("RC1000000001", "RC1000000003"), overview.gameIds())

        overview.loadGamesFrom(Path("005_core/src/test/resources/ggpoker/no-such-file.txt"))
        assertEquals(listOf("RC1000000001", "RC1000000003"), overview.gameIds())
    }

    @Test
    fun `the chips filter by shown cards and by big blind`() = runTest(dispatcher) {
        val overview = handOverview()
        overview.loadGamesFrom(sampleHands)
        assertEquals(listOf("Cards Shown", "BB: $0.02"), overview.filteringComponent.filters.first().map { it.label })

        overview.toggle("Cards Shown")
        assertEquals(listOf("RC1000000001", "RC1000000002", "RC1000000003"), overview.gameIds())

        overview.toggle("BB: $0.02")
        assertEquals(emptyList(), overview.gameIds())
    }

    @Test
    fun `the replay shows the table after the selected action`() = runTest(dispatcher) {
        val overview = handOverview()
        overview.loadGamesFrom(sampleHands)
        val game = overview.games.first().first()
        overview.selectGame(game)
        val replay = overview.gameComponent(game)
        // Seat 1 sits left, seat 4 right, the hero (seat 2) bottom right.
        val smallBlind = replay.getSeatAt(SeatComponent.Position.LEFT)
        val raiser = replay.getSeatAt(SeatComponent.Position.RIGHT)
        val hero = replay.getSeatAt(SeatComponent.Position.BOTTOM_RIGHT)
        assertEquals("a1b2c3d4", raiser.seat.value?.name)
        assertTrue(hero.hero.value)
        assertEquals(Card(Rank.ACE, CardSuit.HEARTS) to Card(Rank.KING, CardSuit.DIAMONDS), hero.cards.value)
        assertEquals(Card.UNSPECIFIED to Card.UNSPECIFIED, raiser.cards.value)

        // The flop's start: preflop's bets are in the pot, the board shows three cards.
        replay.replayComponent.selectRound(1)
        assertEquals(money("$2.34"), raiser.remainingChips.value)
        assertEquals(money("$0.13"), replay.currentPot.first())
        assertTrue(smallBlind.folded.value)
        assertFalse(hero.folded.value)
        val board = replay.deckComponent.cardComponents
        assertEquals(Card(Rank.SEVEN, CardSuit.DIAMONDS), board[1].card.value)
        assertEquals(listOf(false, false, false, true, true), board.map { it.isBacksideFacing.value })

        // Hero checks, a1b2c3d4 bets $0.08.
        val flopActions = replay.replayComponent.selectedRoundComponent.value.playerActionReplayComponent
        flopActions.nextRound()
        flopActions.nextRound()
        assertEquals(money("$2.26"), raiser.remainingChips.value)
        assertEquals(money("$0.21"), replay.currentPot.first())

        // On the river a1b2c3d4 shows its cards.
        replay.replayComponent.selectRound(3)
        replay.replayComponent.selectedRoundComponent.value.playerActionReplayComponent.goToRound(3)
        assertEquals(Card(Rank.QUEEN, CardSuit.SPADES) to Card(Rank.QUEEN, CardSuit.CLUBS), raiser.cards.value)
        assertEquals(money("$0.59"), replay.currentPot.first())
        assertEquals(List(5) { false }, board.map { it.isBacksideFacing.value })
    }
}
