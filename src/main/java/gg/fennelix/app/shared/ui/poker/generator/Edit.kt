/*
 * Describes edits to a poker hand being built, as a serializable sealed hierarchy. Each edit
 * carries an annotation, which withAnnotation replaces by copying. validate and autoSave take the
 * game meta and the current game state; by default every edit validates and auto-saves.
 * SetPlayerAction checks minimum bet and raise sizes against earlier actions and the big blind.
 * SetRoundState requires the street's community cards to be known.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.GameState
import gg.fennelix.core.PlayerAction
import kotlinx.serialization.Serializable

@Serializable
sealed interface Edit {
    /**
     * Free text attached to the edit; every subtype defaults it to an empty string.
     */
    val annotation: String

    /**
     * Returns a copy of the same subtype with only the annotation changed. The when is exhaustive
     * over the four subtypes, so a new subtype needs a branch here.
     */
    fun withAnnotation(
        annotation: String
    ): Edit = when (this) {
        is SetRoundState -> copy(annotation = annotation)
        is SetPlayerAction -> copy(annotation = annotation)
        is SetDealer -> copy(annotation = annotation)
        is SetHero -> copy(annotation = annotation)
    }

    /**
     * SetHero and SetDealer keep this default, so they always pass validation.
     */
    fun validate(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): EditValidationResult = EditValidationResult.Success

    /**
     * SetHero and SetDealer keep this default, so they always auto-save.
     */
    fun autoSave(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): Boolean = true

    @Serializable
    data class SetHero(
        val seatNumber: Int,
        override val annotation: String = "",
    ) : Edit

    @Serializable
    data class SetDealer(
        val seatNumber: Int,
        override val annotation: String = ""
    ) : Edit

    @Serializable
    data class SetPlayerAction(
        val seatNumber: Int,
        val action: PlayerAction,
        val expectedValue: Float? = 0.5f,
        override val annotation: String = ""
    ) : Edit {

        /**
         * Raise minimums are checked in this order: the last raise, then the last bet, then the
         * blinds. With big blind 50: a previous raise of 300 requires at least 300; with no raise
         * but a bet of 100, at least 200; with neither, at least 100 on HoleCards, otherwise at
         * least 50.
         */
        override fun validate(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): EditValidationResult {
            return when (action) {
                is PlayerAction.Raise -> {
                    // Takes the most recent Raise in previousActions, whichever seat made it.
                    val lastRaise = gameState.previousActions.filterIsInstance<PlayerAction.Raise>().lastOrNull()
                    if (lastRaise != null) {
                        if (action.amount >= lastRaise.amount) EditValidationResult.Success
                        else EditValidationResult.Failure("Raise amount must be at least ${lastRaise.amount}")
                    } else {
                        val lastBet = gameState.previousActions.filterIsInstance<PlayerAction.Bet>().lastOrNull()
                        if (lastBet != null) {
                            // With no earlier raise, a raise must at least double the last bet.
                            if (action.amount >= lastBet.amount * 2) EditValidationResult.Success
                            else EditValidationResult.Failure("Raise amount must be at least ${lastBet.amount * 2}")
                        } else {
                            if (gameState.roundState == GameRoundState.HoleCards) {
                                if (action.amount >= gameMeta.bigBlind * 2) EditValidationResult.Success
                                else EditValidationResult.Failure("Raise amount must be at least ${gameMeta.bigBlind * 2}")
                            } else {
                                if (action.amount >= gameMeta.bigBlind) EditValidationResult.Success
                                else EditValidationResult.Failure("Raise amount must be at least ${gameMeta.bigBlind}")
                            }
                        }
                    }
                }
                is PlayerAction.Bet -> {
                    if (action.amount >= gameMeta.bigBlind) EditValidationResult.Success
                    else EditValidationResult.Failure("Bet amount must be at least ${gameMeta.bigBlind}")
                }
                is PlayerAction.ChangePot -> {
                    // Rejects only a zero amount, so both positive and negative pot changes pass.
                    if (!action.amount.isZero()) EditValidationResult.Success
                    else EditValidationResult.Failure("Change pot amount must not be zero")
                }
                else -> EditValidationResult.Success
            }
        }

        /**
         * Raise and Bet never auto-save, even when valid. Other actions auto-save only when
         * validate succeeds, so a zero ChangePot is not saved.
         */
        override fun autoSave(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): Boolean {
            return when (action) {
                is PlayerAction.Raise, is PlayerAction.Bet -> false
                else -> validate(gameMeta, gameState) is EditValidationResult.Success
            }
        }

    }

    @Serializable
    data class SetRoundState(
        val roundIndex: Int,
        val state: GameRoundState,
        override val annotation: String = ""
    ) : Edit {

        /**
         * Round-state edits never auto-save.
         */
        override fun autoSave(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): Boolean = false

        /**
         * HoleCards and Showdown always pass. Flop, Turn and River need their first 3, 4 or 5
         * community cards to be known.
         */
        override fun validate(gameMeta: ConfigureGameDetailsComponent.Meta, gameState: GameState): EditValidationResult {
            return when (state) {
                GameRoundState.HoleCards, is GameRoundState.Showdown -> EditValidationResult.Success
                is GameRoundState.Flop, is GameRoundState.Turn, is GameRoundState.River -> {
                    // Number of community cards that must be known for this round
                    val n = when (state) {
                        is GameRoundState.Flop -> 3
                        is GameRoundState.Turn -> 4
                        is GameRoundState.River -> 5
                        else -> 0
                    }
                    for (c in 0 until n) {
                        // getOrElse turns a short card list into a failed check instead of an
                        // exception. For example, a Turn with three cards reads index 3 as
                        // UNSPECIFIED.
                        val card = state.cards.getOrElse(c) { Card.UNSPECIFIED }
                        if (!card.isKnown()) {
                            // Returns at the first unknown card; the message uses the zero-based
                            // index.
                            return EditValidationResult.Failure("Flop card $c is not set")
                        }
                    }
                    EditValidationResult.Success
                }
            }
        }

    }

}
