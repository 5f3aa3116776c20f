package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import gg.fennelix.core.Game
import gg.fennelix.core.GameState
import gg.fennelix.core.SeatType
import gg.fennelix.core.asStateSequence
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Default implementation of the [SeatComponent] interface, which is a seat for a single player around a table.
 *
 * @param type The type of seat (dealer, small blind, big blind, etc.).
 * @param uiState The state of the game instance configuration generator UI.
 * @param onSetIsDealer Called when the user sets the dealer status of the seat.
 * @param onSetIsHero Called when the user sets the hero status of the seat.
 * @param onSetHoleCard Called when the user sets a hole card of the hero.
 */
class SeatComponentImpl(
    appComponentContext: AppComponentContext,
    override val number: Int,
    override val type: Flow<SeatType?>,
    override val isHero: Flow<Boolean>,
    gameFlow: StateFlow<Game?>,
    private val uiState: StateFlow<ConfigureGameInstanceComponent.State>,
    availableCardsFlow: Flow<List<Card>>,
    onSetIsDealer: (Boolean) -> Unit = {},
    onSetIsHero: (Boolean) -> Unit = {},
    onSetHoleCard: (Int, Card) -> Unit = { _, _ -> },
    onSetStartingChips: (Money) -> Unit = {},
) : AppComponentContext by appComponentContext, SeatComponent {
    // Name under which this seat's player is keyed in the game state.
    private val playerName: String = "seat-$number"
    // Starts at zero dollars and is shared with the configuration dialog, along with the label and
    // both hole cards.
    private val playerStartingChips = MutableStateFlow(Money.dollars(0f))
    private val forceHighlight = MutableStateFlow(false)

    override val label = MutableStateFlow("")

    override val privateCard1 = MutableStateFlow(Card.UNSPECIFIED)

    override val privateCard2 = MutableStateFlow(Card.UNSPECIFIED)

    // Only the last state of the game's sequence matters here; it is null when there is no game or
    // the sequence is empty.
    private val biddingState: Flow<GameState?> = gameFlow.map { game -> game?.asStateSequence()?.lastOrNull() }

    // Before any game state exists, or if this player has no stack entry, the stack shown is the
    // starting chips the user entered.
    override val playerChips: StateFlow<Money> =
        combine(biddingState, playerStartingChips) { state, playerStartingChips ->
            state?.playerStacks?.get(playerName) ?: playerStartingChips
        }.stateIn(componentScope, SharingStarted.WhileSubscribed(), playerStartingChips.value)

    // Zero when there is no game state or this player has no bet recorded for the round.
    override val betAmount: StateFlow<Money> =
        biddingState.map { state -> state?.roundBetAmounts?.get(playerName) ?: Money.dollars(0f) }
            .stateIn(componentScope, SharingStarted.WhileSubscribed(), Money.dollars(0f))

    override val isFolded: StateFlow<Boolean> =
        biddingState.map { state -> state?.playersFolded?.contains(playerName) ?: false }
            .stateIn(componentScope, SharingStarted.WhileSubscribed(), false)

    override val isHighlighted: StateFlow<Boolean> =
        combine(type, biddingState, forceHighlight, uiState) { type, state, forceHighlight, uiState ->
            when {
                forceHighlight -> true
                // In ConfigurePlayerAction the seat whose number matches the state's next seat is
                // lit; with no game state or no next seat, the under-the-gun seat is lit instead.
                // A forced highlight takes precedence over this.
                uiState is ConfigureGameInstanceComponent.State.ConfigurePlayerAction ->
                    state?.nextSeat?.let { it.number == number }
                        ?: (type == SeatType.UNDER_THE_GUN)

                else -> false
            }
        }.stateIn(componentScope, SharingStarted.WhileSubscribed(), false)

    // Seats can't be configured while the dealer or the hero is being picked; a click then marks
    // the seat instead.
    override val isConfigurable =
        uiState.map {
            it !is ConfigureGameInstanceComponent.State.ConfigureDealer
                    && it !is ConfigureGameInstanceComponent.State.ConfigureHero
        }.stateInComponent(initialValue = false)

    override val isPickingDealer = uiState.map { it == ConfigureGameInstanceComponent.State.ConfigureDealer }
        .stateInComponent(initialValue = false)

    override val isPickingHero = uiState.map { it == ConfigureGameInstanceComponent.State.ConfigureHero }
        .stateInComponent(initialValue = false)

    // Dialog-based component for configuring the seat; the callbacks are passed through to it.
    override val configurationDialog: ConfigureSeatComponent = ConfigureSeatComponentImpl(
        childContext("configuration"),
        label,
        playerStartingChips,
        type,
        isHero,
        privateCard1,
        privateCard2,
        availableCardsFlow,
        onSetIsDealer,
        onSetIsHero,
        onSetHoleCard,
        onSetStartingChips,
    )

    override fun setPlayerName(name: String) {
        componentScope.launch { label.value = name }
    }

    override fun setForceHighlight(isHighlighted: Boolean) {
        componentScope.launch { forceHighlight.value = isHighlighted }
    }

    override fun onClick() {
        // While the dealer or hero is being picked, mark this seat as such. Otherwise, open the seat configuration
        // dialog.
        componentScope.launch {
            // The state is read when the coroutine runs, so a click decides dealer, hero or dialog
            // by the state at that moment.
            when (uiState.value) {
                ConfigureGameInstanceComponent.State.ConfigureDealer -> configurationDialog.setIsDealer(true)
                ConfigureGameInstanceComponent.State.ConfigureHero -> configurationDialog.setIsHero(true)
                else -> configurationDialog.show()
            }
        }
    }
}
