package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.GameState
import gg.fennelix.core.calculateEv
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

/**
 * Validator of pending edits: it scores a player action with the core's expected value.
 */
@Suppress("ClassName")
internal object sr {

    /**
     * Complete with the expected value of the seat's action in [state]; [deck] is the full deck
     * the board may still be dealt from.
     */
    fun validatePlayerAction(
        playerAction: Edit.SetPlayerAction,
        state: PokerStarGame,
        deck: List<Card>,
    ): EditValidationResult =
        if (deck.isEmpty()) EditValidationResult.Failure("No cards left to deal")
        else EditValidationResult.Complete(calculateEv(state, playerAction.seatNumber, playerAction.action))
}

/**
 * [Edit.validate] against the latest state; a valid player action that already carries the
 * [validator]'s expected value is Complete with it.
 */
internal fun currentEditValidation(
    action: Edit,
    validator: sr,
    meta: ConfigureGameDetailsComponent.Meta,
    obtainDeck: () -> List<Card>,
    obtainState: () -> GameState,
): EditValidationResult {
    val result = action.validate(meta, obtainState())
    if (result != EditValidationResult.Success || action !is Edit.SetPlayerAction) return result
    return action.expectedValue?.let { EditValidationResult.Complete(it) } ?: result
}
