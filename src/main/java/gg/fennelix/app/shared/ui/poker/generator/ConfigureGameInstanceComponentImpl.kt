/*
 * Builds one poker hand step by step from the game details, dealer and hero seats, edits committed
 * to history, hole cards and starting chips, and keeps the table, card picker and validation in
 * step with it. Those inputs are combined into a ProtoGame, which is turned into a game and then
 * into its last game state, and that state together with the two seat numbers picks the UI step.
 * Each new UI step resets or seeds the pending edit and may open the card picker. setMeta has to
 * come before any edit is committed, and nextHand or endSession hand the ProtoGame to onSaveGame
 * and then reset the shared flows.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.app.shared.component.common.HistoryComponent
import gg.fennelix.app.shared.component.common.HistoryComponentImpl
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameInstanceComponent.State
import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.GameState
import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax
import gg.fennelix.money.Money
import gg.fennelix.util.mapIsNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both callbacks default to doing nothing; onSaveGame receives a copy of the current ProtoGame
 * whenever nextHand or endSession saves the hand.
 */
class ConfigureGameInstanceComponentImpl(
    appComponentContext: AppComponentContext,
    private val onEndSession: () -> Unit = {},
    private val onSaveGame: (ProtoGame) -> Unit = {},
) : AppComponentContext by appComponentContext, ConfigureGameInstanceComponent {

    override val history: HistoryComponent<Edit> = HistoryComponentImpl<Edit>(childContext("history"))

    override val gameDetails = MutableStateFlow<ConfigureGameDetailsComponent.Meta?>(null)
    override val currentEdit = MutableStateFlow<Edit?>(null)

    // -1 means no seat chosen yet; uiState stays on ConfigureDealer or ConfigureHero while either
    // seat is -1, and reset puts both back to -1 by default.
    private val dealerSeatNumber = MutableStateFlow(-1)
    private val heroSeatNumber = MutableStateFlow(-1)
    // Falls back to MAX_6 until game details are set, the same fallback given to the table
    // component.
    private val tableMax get() = gameDetails.value?.tableMax ?: TableMax.MAX_6

    override val privateCardsBySeatNumber = MutableStateFlow<Map<Int, Pair<Card, Card>>>(mapOf())
    private val startingChipsBySeatNumber = MutableStateFlow<Map<Int, Money>>(mapOf())

    // The committed edits pass through insertPreFlopRoundStateEdit, insertHeroSeatEdit and
    // insertDealerSeatEdit in that order, each paired with the latest value of its flow; nothing
    // is produced until gameDetails is non-null, so the state stays null before setMeta.
    private val protoGame = combine(
        gameDetails
            .filterNotNull()
            .distinctUntilChanged(),
        history.doneActions
            .combine(gameDetails.mapIsNotNull(), ::insertPreFlopRoundStateEdit)
            .combine(heroSeatNumber, ::insertHeroSeatEdit)
            .combine(dealerSeatNumber, ::insertDealerSeatEdit)
            .distinctUntilChanged(),
        privateCardsBySeatNumber,
        startingChipsBySeatNumber,
        ::toProtoGame,
    )
        .distinctUntilChanged()
        .nullableStateInComponent()

    // Becomes null whenever toGameOrNull cannot build a game from the current ProtoGame.
    private val game = protoGame
        .filterNotNull()
        .map { it.toGameOrNull() }
        .distinctUntilChanged()
        .nullableStateInComponent()

    // Because null games are filtered out first, a ProtoGame that fails to convert leaves the
    // previous last state in place instead of clearing it.
    override val lastGameState = game
        .filterNotNull()
        .map { deriveFinalGameStateOrNull(it) }
        .distinctUntilChanged()
        .nullableStateInComponent()

    override val showAnnotationButton =
        currentEdit
            .mapIsNotNull()
            .stateInComponent(initialValue = false)

    // Order matters: the dealer is asked for before the hero, and only with both seats set does
    // the derived game state decide the step.
    override val uiState = combine(
        dealerSeatNumber,
        heroSeatNumber,
        lastGameState,
    ) { dealerSeatPosition, heroSeatPosition, state ->
        when {
            dealerSeatPosition == -1 -> State.ConfigureDealer
            heroSeatPosition == -1 -> State.ConfigureHero
            state != null -> toUiState(state)
            else -> State.ConfigureRound(0)
        }
    }
        .distinctUntilChanged()
        .onEach(::modifyCurrentEdit)
        .onEach(::maybeOpenCardPicker)
        .stateInComponent(initialValue = State.ConfigureDealer)

    internal fun maybeOpenCardPicker(state: State) {
        if (state is State.ConfigureRound) {
            // open the picker at the first community card of the round
            val firstCardIndex = when (state.roundIndex) {
                1 -> 0
                2 -> 3
                3 -> 4
                else -> -1
            }

            if (firstCardIndex != -1) {
                tableComponent.cardPickerComponent.setCard(
                    firstCardIndex,
                    Card.UNSPECIFIED
                )
                tableComponent.cardPickerComponent.show()
            }
        } else {
            // Any step that is not a round step clears the deck highlight by passing -1.
            tableComponent.deckComponent.highlightCard(-1)
        }
    }

    override val currentEditValidationResult = combine(
        currentEdit,
        lastGameState,
        gameDetails,
    ) { action, lastGameState, meta ->
        action?.let {
            // Without a game state or game details nothing can be checked, so the result is null,
            // just as it is when there is no pending edit.
            if (lastGameState != null && meta != null) {
                currentEditValidation(
                    action = it,
                    validator = EditValidator,
                    meta = meta,
                    obtainDeck = { DeckComponentImpl.generateDeck() },
                    obtainState = { lastGameState },
                )
            } else null
        }
    }
        .distinctUntilChanged()
        .nullableStateInComponent()

    override val annotateComponent =
        AnnotateComponentImpl(
            childContext("annotation"),
            ::annotateCurrentEdit
        )

    // onSetBoardCard passes autoSwitch as true only while the UI is in a ConfigureRound step.
    override val tableComponent = TableComponentImpl(
        childContext("table"),
        game,
        uiState,
        currentEdit,
        gameDetails.map { it?.tableMax ?: TableMax.MAX_6 },
        dealerSeatNumber,
        heroSeatNumber,
        onSetStartingChips = ::updateStartingChips,
        onSetHoleCard = ::updateHoleCards,
        onSetBoardCard = { index, card ->
            updateCommunityCards(
                index,
                card,
                when (uiState.value) {
                    is State.ConfigureRound -> true
                    else -> false
                }
            )
        }
    )

    override fun setMeta(meta: ConfigureGameDetailsComponent.Meta) {
        componentScope.launch {
            // The check runs inside the launched coroutine, so once an action is committed the
            // failure surfaces in componentScope rather than at the caller.
            check(history.doneActions.value.isEmpty()) {
                "Cannot set meta when there are already actions"
            }
            gameDetails.update { meta }
        }
    }

    override fun saveCurrentEdit() {
        componentScope.launch {
            // Commits the pending edit without clearing it here; with no pending edit nothing is
            // committed.
            currentEdit.value?.let {
                history.commit(it)
            }
        }
    }

    override fun setCurrentEdit(action: Edit?) {
        componentScope.launch {
            val prev = currentEdit.value
            currentEdit.value = action
            val meta = gameDetails.value
            val lastGameState = lastGameState.value
            // Auto-saving is decided by the edit itself and only when both the game details and a
            // last game state exist.
            val autoSave = if (action != null && meta != null && lastGameState != null) {
                action.autoSave(meta, lastGameState)
            } else {
                false
            }
            when {
                autoSave -> {
                    saveCurrentEdit()
                }
                // The equality test includes expectedValue, so setting an action equal to the
                // previous one with a value already filled in skips revalidation, and so does the
                // write at the end of this branch, which bypasses setCurrentEdit.
                action is Edit.SetPlayerAction && (action.expectedValue == null || action != prev) -> {
                    // With no game built yet, the action stays pending without an expected value.
                    val state = game.value ?: return@launch
                    componentScope.launch {
                        val validation = EditValidator.validatePlayerAction(
                            playerAction = action,
                            state = state,
                            deck = DeckComponentImpl.generateDeck(),
                        )

                        val playerAction = action.copy(
                            expectedValue = when (validation) {
                                is EditValidationResult.Complete -> validation.expectedValue
                                else -> null
                            }
                        )
                        currentEdit.value = playerAction
                        logger.i("Set current edit to $playerAction")
                    }
                }
            }
        }
    }

    override fun nextHand() {
        trySaveGame()
        // The hero seat carries over to the next hand, while the dealer moves to the seat chosen
        // by tableComponent.nextDealerSeatNumber for the current table size.
        reset(dealerSeatNumber = tableComponent.nextDealerSeatNumber(tableMax), heroSeatNumber = heroSeatNumber.value)
    }

    private fun reset(
        dealerSeatNumber: Int = -1,
        heroSeatNumber: Int = -1,
    ) {
        // Read before the coroutine clears history, so the stacks come from the hand that just
        // ended; they are keyed by strings of the form "seat-" plus the seat number.
        val initialChips = lastGameState.value?.playerStacks ?: mapOf()
        componentScope.launch {
            history.clear()
            currentEdit.value = null
            this@ConfigureGameInstanceComponentImpl.dealerSeatNumber.value = dealerSeatNumber
            this@ConfigureGameInstanceComponentImpl.heroSeatNumber.value = heroSeatNumber
            privateCardsBySeatNumber.value = mapOf()
            startingChipsBySeatNumber.value = mapOf()
            tableComponent.seatComponents.value.forEach {
                it.configurationDialog.apply {
                    setPrivateCard1(Card.UNSPECIFIED)
                    setPrivateCard2(Card.UNSPECIFIED)
                    // A seat missing from the finished hand's stacks is seeded with zero dollars.
                    setPlayerChips(initialChips["seat-" + it.number] ?: Money.dollars(0f))
                }
            }
        }
    }

    override fun endSession() {
        trySaveGame()
        // Called with its defaults, so both seats go back to -1 and the UI returns to
        // ConfigureDealer.
        reset()
        onEndSession()
    }

    private fun trySaveGame() {
        // Only a null ProtoGame, for example before setMeta, reaches the error log.
        protoGame.value?.copy()?.let(onSaveGame) ?: logger.e("Failed to save game")
    }

    internal fun modifyCurrentEdit(state: State) {
        when (state) {
            is State.ConfigureShowdown -> {
                currentEdit.update {
                    // An edit that is already a round-state edit is kept; otherwise one is created
                    // for round 4 from the current board cards.
                    it as? Edit.SetRoundState ?: Edit.SetRoundState(
                        4,
                        GameRoundState.Showdown(state.gameState.roundState.cards)
                    )
                }
            }
            else -> {
                currentEdit.value = null
            }
        }
    }

    internal fun annotateCurrentEdit(annotation: String) {
        currentEdit.value?.let {
            setCurrentEdit(it.withAnnotation(annotation))
        }
    }

    // Each input is copied into the ProtoGame.
    internal fun toProtoGame(
        meta: ConfigureGameDetailsComponent.Meta,
        actions: List<Edit>,
        privateCardsBySeatNumber: Map<Int, Pair<Card, Card>>,
        startingChipsBySeatNumber: Map<Int, Money>,
    ) =
        ProtoGame(
            meta.copy(),
            actions.toList(),
            privateCardsBySeatNumber.toMap(),
            buildMap {
                // One key per seat, so maxPlayers 6 yields keys 1 through 6.
                // Seats with no entry get zero dollars.
                for (seatNumber in 1..meta.tableMax.maxPlayers)
                    put(
                        key = seatNumber,
                        value = startingChipsBySeatNumber[seatNumber] ?: Money.dollars(0f)
                    )
            },
        )

    private fun toUiState(gameState: GameState): State {
        // The hand is over once one player or fewer remains or the showdown round is reached.
        return if (gameState.remainingPlayerCount > 1 && gameState.roundState !is GameRoundState.Showdown) {
            // The first pre-flop action is the core's next seat, under the gun while no seat can
            // act yet (no chips set).
            if (gameState.roundIndex == 0 && gameState.currentAction == null) {
                State.ConfigurePlayerAction(
                    gameState,
                    gameState.nextSeat?.let { tableComponent.seat(it.number) }
                        ?: tableComponent.seat(SeatType.UNDER_THE_GUN, tableMax)
                )
            } else {
                when (val next = gameState.nextSeat) {
                    // With no seat left to act, the river leads to showdown and any other round to
                    // the next one; for example the flop (index 1) gives ConfigureRound(2).
                    null -> when (gameState.roundState) {
                        is GameRoundState.River -> State.ConfigureShowdown(gameState)
                        else -> State.ConfigureRound(gameState.roundIndex + 1)
                    }
                    else -> State.ConfigurePlayerAction(
                        gameState,
                        tableComponent.seat(next.number)
                    )
                }
            }
        } else {
            State.HandOver(gameState)
        }
    }

    override fun updateCommunityCards(index: Int, card: Card, autoSwitch: Boolean) {
        // With no game state yet, the board is taken from the hole-cards round.
        val currentRoundState = lastGameState.value?.roundState ?: GameRoundState.HoleCards
        val currentRound = currentRoundState.cards
        val currentPendingAction = currentEdit.value
        val pending = if (currentPendingAction is Edit.SetRoundState) {
            currentPendingAction.state.cards
        } else {
            listOf()
        }
        val newCards = List(5) {
            // A pending round-state edit's cards take priority over the current board, and empty
            // slots stay UNSPECIFIED; for example, with three flop cards pending and index 3,
            // those three stay and slot 3 gets the new card.
            pending.getOrNull(it) ?: currentRound.getOrNull(it) ?: Card.UNSPECIFIED
        }
            .toMutableList()
            .also {
                // index has to be in 0 to 4, since the list always has five slots.
                it[index] = card
            }

        // The round edit, and the picker moved on to the round's next slot.
        updateCommunityCardsEdit(currentRoundState, newCards, card, autoSwitch, index)
    }

    internal fun updateHoleCards(
        seatNumber: Int,
        index: Int,
        card: Card
    ) {
        val newPrivateCards = privateCardsBySeatNumber.value.toMutableMap()
        // A seat with no cards yet starts as two UNSPECIFIED cards, and that entry is stored even
        // when index is neither 1 nor 2.
        val seatPrivateCards = newPrivateCards.getOrPut(seatNumber) { Card.UNSPECIFIED to Card.UNSPECIFIED }
        val newSeatPrivateCards = when (index) {
            1 -> seatPrivateCards.copy(first = card)
            2 -> seatPrivateCards.copy(second = card)
            else -> seatPrivateCards
        }
        newPrivateCards[seatNumber] = newSeatPrivateCards

        componentScope.launch {
            // The new map is built at call time but only written once the coroutine runs, so the
            // log line can come before the write.
            privateCardsBySeatNumber.value = newPrivateCards
        }

        logger.i("Updated private cards for seat $seatNumber: $newSeatPrivateCards")
    }

    internal fun updateStartingChips(seatNumber: Int, chips: Money) {
        // Read inside the coroutine, so updates launched one after another (as reset does for
        // every seat) each keep the others.
        componentScope.launch {
            startingChipsBySeatNumber.value = startingChipsBySeatNumber.value + (seatNumber to chips)
        }
        logger.i("Updated starting chips for seat $seatNumber: $chips")
    }
}
