package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.GameState
import gg.fennelix.core.calculateEv
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

/**
 * Validator of pending edits: it scores a player action with the core's expected value.
 */
internal object EditValidator {

    /**
     * Complete with the expected value of the seat's action in [state]. The core deals the boards
     * still to come from the game's remaining cards, so [deck] is not read.
     */
    fun validatePlayerAction(
        playerAction: Edit.SetPlayerAction,
        state: PokerStarGame,
        @Suppress("UNUSED_PARAMETER") deck: List<Card>,
    ): EditValidationResult =
        EditValidationResult.Complete(calculateEv(state, playerAction.seatNumber, playerAction.action))
}

/**
 * [Edit.validate] against the latest state; a valid player action that already carries the
 * [validator]'s expected value (set when the edit was made) is Complete with it, so neither the
 * validator nor [obtainDeck] is called here.
 */
@Suppress("UNUSED_PARAMETER")
internal fun currentEditValidation(
    action: Edit,
    validator: EditValidator,
    meta: ConfigureGameDetailsComponent.Meta,
    obtainDeck: () -> List<Card>,
    obtainState: () -> GameState,
): EditValidationResult {
    val result = action.validate(meta, obtainState())
    if (result != EditValidationResult.Success || action !is Edit.SetPlayerAction) return result
    return action.expectedValue?.let { EditValidationResult.Complete(it) } ?: result
}
