/*
 * Tests the hand creation components without any UI, calling the methods that screen gestures
 * would call. It builds a whole root with a newCreation helper, and newTable adds $1/$2 blinds, a
 * dealer, seat 2 as hero, chips and hole cards. Helpers then feed player actions and board cards
 * through setCurrentEdit and saveCurrentEdit. Assertions read uiState, lastGameState, the edit
 * history and the table's seat flows. The unconfined dispatcher serves both as Dispatchers.Main
 * and as the runTest scheduler, so component coroutines run at once and every step can be asserted
 * straight after the call.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent.Meta
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameInstanceComponent.State
import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.GameState
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax
import gg.fennelix.money.Money
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain

@OptIn(ExperimentalCoroutinesApi::class)
class HandCreationTest {

    /**
     * One instance is used for Main and for runTest, so the component's work and the test body
     * share a single scheduler.
     */
    private val dispatcher = UnconfinedTestDispatcher()

    @BeforeTest
    fun setUp() = Dispatchers.setMain(dispatcher)

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    /**
     * The card is found by its text form, and single throws unless exactly one card in the deck
     * matches.
     */
    private fun card(name: String) = Card.deck().single { it.toString() == name }

    private fun dollars(amount: Float) = Money.dollars(amount)

    /** As RootComponentImpl creates it, its flows collected as the screens collect them. */
    private fun TestScope.newCreation(): HandCreationComponent {
        val creation = RootComponentImpl(
            AppComponentContextImpl(DefaultComponentContext(LifecycleRegistry()), PlatformType.DESKTOP)
        ).handCreationComponent
        val instance = creation.configureGameInstanceComponent
        val seats = instance.tableComponent.seatComponents.value
        (listOf(creation.historyComponent.games, instance.uiState, instance.currentEditValidationResult, instance.tableComponent.potAmount) +
            seats.map { it.isHighlighted } + seats.map { it.playerChips } + creation.configureGameDetailsComponent.state)
            .forEach { flow -> backgroundScope.launch { flow.collect {} } }
        return creation
    }

    /** $1/$2, seat [dealer] clicked as dealer and seat 2 as hero, [seatsWithChips] of $100, [holeCards] dealt. */
    private fun TestScope.newTable(
        vararg holeCards: Pair<Int, String> = arrayOf(2 to "AsAh", 3 to "KdKc"),
        dealer: Int = 1,
        seatsWithChips: IntRange = 1..6,
    ): Pair<HandCreationComponent, ConfigureGameInstanceComponent> {
        val creation = newCreation()
        // The blinds are confirmed before any seat is clicked, as on the screen.
        creation.configureGameDetailsComponent.run { setSmallBlind(dollars(1f)); setBigBlind(dollars(2f)); confirm() }
        val instance = creation.configureGameInstanceComponent
        val table = instance.tableComponent
        // The dealer click must come first, because the second click on a table picks the hero.
        table.seat(dealer).onClick()
        table.seat(2).onClick()
        seatsWithChips.forEach { table.seat(it).configurationDialog.setPlayerChips(dollars(100f)) }
        holeCards.forEach { (seat, cards) ->
            table.seat(seat).configurationDialog.setPrivateCard1(card(cards.take(2)))
            table.seat(seat).configurationDialog.setPrivateCard2(card(cards.drop(2)))
        }
        return creation to instance
    }

    /** What a click on [type] in the action bar does; returns the acting seat. */
    private fun ConfigureGameInstanceComponent.act(type: PlayerActionType): Int {
        val state = uiState.value as State.ConfigurePlayerAction
        val seat = state.seatComponent.number
        setCurrentEdit(Edit.SetPlayerAction(seat, type.toPlayerAction(state.gameState, seat), expectedValue = null))
        return seat
    }

    /** Folds to the small blind, who calls; the big blind checks. */
    private fun ConfigureGameInstanceComponent.limpToFlop() {
        // With the dealer on seat 1, seats 4, 5, 6 and 1 fold, seat 2 in the small blind calls,
        // and seat 3 in the big blind checks.
        repeat(4) { act(PlayerActionType.Fold) }
        act(PlayerActionType.Call)
        act(PlayerActionType.Check)
    }

    /** Picks [cards] in the open card picker, then saves the round edit. */
    private fun ConfigureGameInstanceComponent.pickBoard(vararg cards: String) {
        val picker = tableComponent.cardPickerComponent
        cards.forEach { picker.setCard(picker.cardIndex.value, card(it)) }
        saveCurrentEdit()
    }

    /**
     * This throws if no game state exists yet.
     */
    private val ConfigureGameInstanceComponent.stacks get() = lastGameState.value!!.playerStacks

    /**
     * This throws unless the state is waiting for a player action.
     */
    private val ConfigureGameInstanceComponent.toAct get() = (uiState.value as State.ConfigurePlayerAction).seatComponent.number

    @Test
    fun seatTypesFollowTheDealerAndASeatClickOpensItsDialog() = runTest(dispatcher) {
        val creation = newCreation()
        creation.configureGameDetailsComponent.run { setSmallBlind(dollars(1f)); setBigBlind(dollars(2f)); confirm() }
        val table = creation.configureGameInstanceComponent.tableComponent
        table.seat(3).onClick()
        table.seat(5).onClick()
        assertEquals(
            listOf(SeatType.MIDDLE_POSITION, SeatType.CUTOFF, SeatType.THE_BUTTON, SeatType.SMALL_BLIND, SeatType.BIG_BLIND, SeatType.UNDER_THE_GUN),
            (1..6).map { table.seat(it).type.first() },
        )
        // Exactly one seat, the second one clicked, is marked as hero.
        assertEquals(listOf(5), table.seatComponents.value.filter { it.isHero.first() }.map { it.number })

        // The dialog is captured before the click, and the click is what opens it.
        val dialog = table.seat(6).configurationDialog
        table.seat(6).onClick()
        assertTrue(dialog.isOpen.value)
        dialog.setPlayerName("Ann")
        dialog.setPlayerChips(dollars(80f))
        dialog.setPrivateCard1(card("Qs"))
        dialog.setPrivateCard2(card("Qh"))
        assertEquals("Ann", table.seat(6).label.value)
        assertEquals(dollars(80f), table.seat(6).playerChips.value)
        // The two queens held by seat 6 must no longer be offered as available cards.
        assertFalse(dialog.availableCards.first().any { it == card("Qs") || it == card("Qh") })
    }

    @Test
    fun onANineSeatTableThePositionsAndTheNextDealerGoRoundAllNineSeats() = runTest(dispatcher) {
        val creation = newCreation()
        creation.configureGameDetailsComponent.run { setTableMax(TableMax.MAX_9); setSmallBlind(dollars(1f)); setBigBlind(dollars(2f)); confirm() }
        val instance = creation.configureGameInstanceComponent
        val table = instance.tableComponent
        table.seat(8).onClick()
        table.seat(2).onClick()
        assertEquals(
            listOf(SeatType.THE_BUTTON, SeatType.SMALL_BLIND, SeatType.BIG_BLIND, SeatType.UNDER_THE_GUN),
            listOf(8, 9, 1, 2).map { table.seat(it).type.first() },
        )
        instance.nextHand()
        assertEquals(9, table.dealerSeatNumber.value)
    }

    @Test
    fun preFlopFoldAndCallSaveAtOnceAndARaiseBelowTheMinimumIsRefused() = runTest(dispatcher) {
        val (_, instance) = newTable()
        // Seat 4 sits out, so the first to act is seat 5, the one highlighted.
        instance.tableComponent.seat(4).configurationDialog.setPlayerChips(dollars(0f))
        val highlighted = { instance.tableComponent.seatComponents.value.filter { it.isHighlighted.value }.map { it.number } }
        assertEquals(listOf(5), highlighted())
        // Seats 5, 6 and 1 fold in turn, which leaves seat 2, the small blind.
        assertEquals(listOf(5, 6, 1), List(3) { instance.act(PlayerActionType.Fold) })
        assertEquals(listOf(2), highlighted())

        assertEquals(2, instance.act(PlayerActionType.Raise))
        val raise = instance.currentEdit.value as Edit.SetPlayerAction
        // A raise to $3 is below twice the $2 big blind, so it is refused with a $4 minimum.
        instance.setCurrentEdit(raise.copy(action = PlayerAction.Raise("seat-2", dollars(1f), dollars(3f))))
        assertEquals(EditValidationResult.Failure("Raise amount must be at least $4.00"), instance.currentEditValidationResult.value)
        instance.setCurrentEdit(raise.copy(action = PlayerAction.Raise("seat-2", dollars(4f), dollars(6f))))
        // Once the raise is valid, the component fills in the equity of aces against kings. The
        // validation result carries the same value.
        val ev = (instance.currentEdit.value as Edit.SetPlayerAction).expectedValue!!
        assertTrue(ev in 0.75f..0.9f, "aces against kings: $ev")
        assertEquals(EditValidationResult.Complete(ev), instance.currentEditValidationResult.value)
        // The annotation set before saving is stored with this edit. It shows up as done action 3,
        // after the three folds.
        instance.annotateComponent.setAnnotationText("Aces")
        instance.saveCurrentEdit()

        // Seat 3 calls the $6, which closes pre-flop: the state moves to the flop round, seat 2's
        // stack is 100 − 6 = 94, and the pot is 6 + 6 = 12.
        assertEquals(3, instance.act(PlayerActionType.Call))
        assertEquals(State.ConfigureRound(1), instance.uiState.value)
        assertEquals(dollars(94f), instance.stacks["seat-2"])
        assertEquals(dollars(12f), instance.tableComponent.potAmount.value)
        // Seat 4 was never dealt in, so it is not counted among the folded players.
        assertEquals(setOf("seat-1", "seat-5", "seat-6"), instance.lastGameState.value!!.playersFolded)
        assertEquals("Aces", instance.history.doneActions.value[3].annotation)
    }

    @Test
    fun boardCardsArePickedSlotBySlotAndTheRoundEditIsSaved() = runTest(dispatcher) {
        val (_, instance) = newTable()
        instance.limpToFlop()
        val picker = instance.tableComponent.cardPickerComponent
        assertTrue(picker.isOpen.value)
        assertEquals(0, picker.cardIndex.value)

        picker.setCard(0, card("2c"))
        assertEquals(1, picker.cardIndex.value)
        assertFalse(card("2c") in picker.availableCards.first())
        assertEquals(EditValidationResult.Failure("Flop card 1 is not set"), instance.currentEditValidationResult.value)
        picker.setCard(1, card("7d"))
        picker.setCard(2, card("9h"))
        assertFalse(picker.isOpen.value)
        assertEquals(EditValidationResult.Success, instance.currentEditValidationResult.value)
        instance.saveCurrentEdit()

        assertEquals(GameRoundState.Flop(listOf(card("2c"), card("7d"), card("9h"))), instance.lastGameState.value!!.roundState)
        // Seats 2 and 3 check the flop, which opens round 2. The picker reopens at slot 3 for the
        // turn card.
        assertEquals(listOf(2, 3), List(2) { instance.act(PlayerActionType.Check) })
        assertEquals(State.ConfigureRound(2), instance.uiState.value)
        assertTrue(picker.isOpen.value)
        assertEquals(3, picker.cardIndex.value)
    }

    @Test
    fun atShowdownTheBestHandOfThePlayersStillInCollectsThePot() = runTest(dispatcher) {
        // Seat 4 folds quads, seat 3's full house beats seat 2's two pair.
        val (_, instance) = newTable(2 to "AsAh", 3 to "KdKc", 4 to "7h7s")
        instance.limpToFlop()
        instance.pickBoard("2c", "7d", "Kh")
        repeat(2) { instance.act(PlayerActionType.Check) }
        instance.pickBoard("Jc")
        repeat(2) { instance.act(PlayerActionType.Check) }
        instance.pickBoard("7c")
        repeat(2) { instance.act(PlayerActionType.Check) }
        assertTrue(instance.uiState.value is State.ConfigureShowdown)
        // A showdown edit has no cards to pick, so it validates at once.
        assertEquals(EditValidationResult.Success, instance.currentEditValidationResult.value)

        instance.saveCurrentEdit()
        val state = (instance.uiState.value as State.HandOver).gameState
        assertEquals(PlayerAction.Collect("seat-3", dollars(4f)), state.currentAction)
        assertEquals(dollars(0f), state.potTotal)
        assertEquals(listOf(98f, 102f).map(::dollars), listOf(state.playerStacks["seat-2"], state.playerStacks["seat-3"]))
    }

    @Test
    fun aHandWonByFoldsPaysThePotToThePlayerLeftAndNextHandCarriesIt() = runTest(dispatcher) {
        // Seats 4, 5, 6, 1 and then the small blind seat 2 fold. The big blind seat 3 collects its
        // own $2 plus the $1 small blind, and 98 + 3 = 101.
        val (_, instance) = newTable()
        repeat(5) { instance.act(PlayerActionType.Fold) }
        val state = (instance.uiState.value as State.HandOver).gameState
        assertEquals(PlayerAction.Collect("seat-3", dollars(3f)), state.currentAction)
        assertEquals(dollars(101f) to dollars(0f), state.playerStacks["seat-3"] to state.potTotal)

        instance.nextHand()
        // Seat 3 posts the small blind from the $101 it won.
        assertEquals(dollars(100f), instance.stacks["seat-3"])
    }

    @Test
    fun aBlindSeatWithNoChipsIsNotDealtIn() = runTest(dispatcher) {
        // With the dealer on seat 4 both blinds fall on empty seats, so seat 1 opens.
        val (_, instance) = newTable(dealer = 4, seatsWithChips = 1..4)
        assertEquals(listOf(1, 2, 3), List(3) { instance.act(PlayerActionType.Fold) })
        assertTrue(instance.uiState.value is State.HandOver)
    }

    @Test
    fun undoTakesBackTheLastSavedEditAndRedoPutsItBack() = runTest(dispatcher) {
        val (_, instance) = newTable()
        val before = instance.lastGameState.value
        instance.act(PlayerActionType.Fold)
        val after = instance.lastGameState.value
        assertEquals(setOf("seat-4"), after!!.playersFolded)

        instance.history.undo()
        assertEquals(before, instance.lastGameState.value)
        assertEquals(4, instance.toAct)
        instance.history.redo()
        assertEquals(after, instance.lastGameState.value)
        assertEquals(5, instance.toAct)
    }

    @Test
    fun nextHandSavesTheHandMovesTheDealerAndCarriesTheStacks() = runTest(dispatcher) {
        // Seats 4, 5, 6 and 1 fold, seat 2 calls to $2 and seat 3 raises to $8. Seat 2 calls,
        // which leaves seats 2 and 3 on $92 each before the next hand starts.
        val (creation, instance) = newTable()
        repeat(4) { instance.act(PlayerActionType.Fold) }
        instance.act(PlayerActionType.Call)
        val bet = instance.act(PlayerActionType.Raise)
        val raise = instance.currentEdit.value as Edit.SetPlayerAction
        // act returns the raising seat, here 3, and it is used to build the seat id.
        instance.setCurrentEdit(raise.copy(action = PlayerAction.Raise("seat-$bet", dollars(6f), dollars(8f))))
        instance.saveCurrentEdit()
        instance.act(PlayerActionType.Call)

        instance.nextHand()
        assertEquals(1, creation.historyComponent.games.value.size)
        // The button moves from seat 1 to seat 2, and the hero stays on seat 2.
        assertEquals(2 to 2, instance.tableComponent.dealerSeatNumber.value to instance.tableComponent.heroSeatNumber.value)
        // Seats 3 and 4 post the blinds from what they kept; the others start as they ended.
        assertEquals(
            listOf(100f, 92f, 91f, 98f, 100f, 100f).map(::dollars),
            (1..6).map { instance.stacks["seat-$it"] },
        )
        // Seat 5 is first to act, the seat after the new big blind on seat 4.
        assertEquals(5, instance.toAct)
    }

    @Test
    fun editValidationRules() {
        val meta = Meta(bigBlind = dollars(2f), smallBlind = dollars(1f))
        val flop = GameRoundState.Flop(listOf(card("2c"), card("7d"), card("9h")))
        // Every edit here is for seat 2, and the hole cards round is used unless a round is given.
        fun validate(action: PlayerAction, vararg before: PlayerAction, round: GameRoundState = GameRoundState.HoleCards) =
            Edit.SetPlayerAction(2, action).validate(meta, GameState(roundState = round, previousActions = before.toList()))
        fun raiseTo(amount: Float) = PlayerAction.Raise("seat-2", dollars(0f), dollars(amount))
        fun failure(message: String) = EditValidationResult.Failure(message)
        val ok = EditValidationResult.Success

        // A raise: to twice the big blind pre-flop, the big blind later, twice a bet, an earlier raise.
        assertEquals(failure("Raise amount must be at least $4.00"), validate(raiseTo(3f)))
        assertEquals(failure("Raise amount must be at least $2.00"), validate(raiseTo(1f), round = flop))
        val bet = PlayerAction.Bet("seat-1", dollars(5f))
        assertEquals(failure("Raise amount must be at least $10.00"), validate(raiseTo(9f), bet, round = flop))
        assertEquals(ok, validate(raiseTo(10f), bet, round = flop))
        assertEquals(failure("Raise amount must be at least $12.00"), validate(raiseTo(11f), bet, raiseTo(12f), round = flop))
        // A bet of at least the big blind; a pot change other than zero; the rest pass.
        assertEquals(failure("Bet amount must be at least $2.00"), validate(PlayerAction.Bet("seat-2", dollars(1f)), round = flop))
        assertEquals(failure("Change pot amount must not be zero"), validate(PlayerAction.ChangePot("seat-2", dollars(0f))))
        assertEquals(ok, validate(PlayerAction.Fold("seat-2")))

        // A round edit needs every board card of its round; hole cards and showdown need none.
        val state = GameState()
        val partialTurn = GameRoundState.Turn(listOf(card("2c"), card("7d"), card("9h"), Card.UNSPECIFIED))
        assertEquals(failure("Flop card 3 is not set"), Edit.SetRoundState(2, partialTurn).validate(meta, state))
        // A showdown edit with no cards passes.
        assertEquals(ok, Edit.SetRoundState(4, GameRoundState.Showdown(emptyList())).validate(meta, state))

        // Valid folds, checks and calls save at once; bets, raises and round edits wait for Save.
        assertTrue(Edit.SetPlayerAction(2, PlayerAction.Call("seat-2", dollars(1f))).autoSave(meta, state))
        assertFalse(Edit.SetPlayerAction(2, raiseTo(4f)).autoSave(meta, state))
        assertFalse(Edit.SetRoundState(1, flop).autoSave(meta, state))
        // A dealer choice saves at once as well.
        assertTrue(Edit.SetDealer(1).autoSave(meta, state))
    }
}
