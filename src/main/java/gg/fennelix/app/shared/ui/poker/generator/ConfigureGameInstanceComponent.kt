/*
 * Declares the contract for a component that walks a user through setting up one poker hand,
 * exposing its progress as a state machine that runs from dealer and hero choice through rounds
 * and player actions to showdown and hand over. It also holds the pending edit, that edit's
 * validation result and the edit history. The top-level helpers put setup edits in front of an
 * edit list and get the final state of a game.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.common.HistoryComponent
import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.GameState
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.StateFlow

interface ConfigureGameInstanceComponent {

  val history: HistoryComponent<Edit>

  val tableComponent: TableComponent

  val lastGameState: StateFlow<GameState?>

  val gameDetails: StateFlow<ConfigureGameDetailsComponent.Meta?>

  val uiState: StateFlow<State>
  val currentEdit: StateFlow<Edit?>
  val currentEditValidationResult: StateFlow<EditValidationResult?>
  /**
   * The mutators have empty default bodies, so an implementation that does not override one
   * silently ignores the call.
   */
  fun setCurrentEdit(action: Edit?) {}

  fun saveCurrentEdit() {}

  val showAnnotationButton: StateFlow<Boolean>
  val annotateComponent: AnnotateComponent

  fun setMeta(meta: ConfigureGameDetailsComponent.Meta) {}

  val privateCardsBySeatNumber: StateFlow<Map<Int, Pair<Card, Card>>>

  fun updateCommunityCards(
    index: Int,
    card: Card,
    autoSwitch: Boolean = false,
  ) {}

  fun nextHand() {}

  fun endSession() {}

  /**
   * Being sealed, a when over uiState can cover every step without an else branch.
   */
  sealed class State {
    data object ConfigureDealer : State()

    data object ConfigureHero : State()

    data class ConfigureRound(
      val roundIndex: Int,
    ) : State()

    data class ConfigureShowdown(
      val gameState: GameState,
    ) : State()

    data class ConfigurePlayerAction(
      val gameState: GameState,
      val seatComponent: SeatComponent,
    ) : State()

    data class HandOver(
      val gameState: GameState,
    ) : State()
  }
}

/**
 * -1 means no dealer seat, and the list is returned unchanged; seat 3 gives [SetDealer(3)]
 * followed by the original actions.
 */
internal fun insertDealerSeatEdit(actions: List<Edit>, dealerSeatNumber: Int): List<Edit> =
    if (dealerSeatNumber == -1) actions
    else listOf(Edit.SetDealer(dealerSeatNumber)) + actions

/**
 * Same rule as the dealer helper: -1 leaves the list unchanged.
 */
internal fun insertHeroSeatEdit(actions: List<Edit>, heroSeatNumber: Int): List<Edit> =
    if (heroSeatNumber == -1) actions
    else listOf(Edit.SetHero(heroSeatNumber)) + actions

/**
 * Only when details exist does a round-0 HoleCards state go first, so the list opens at pre-flop.
 */
internal fun insertPreFlopRoundStateEdit(
    actions: List<Edit>,
    hasDetails: Boolean,
): List<Edit> =
    if (!hasDetails) actions else listOf(
        Edit.SetRoundState(
            roundIndex = 0,
            state = GameRoundState.HoleCards,
        )
    ) + actions

/**
 * Null when there is no game or it yields no states.
 */
internal fun deriveFinalGameStateOrNull(game: PokerStarGame?): GameState? =
    game?.asStateSequence()?.lastOrNull()
