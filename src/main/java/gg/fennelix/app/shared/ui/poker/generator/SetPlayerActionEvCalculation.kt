/*
 * Computes the EV of a seat's action and stores a copy of the edit carrying it as the component's
 * current edit.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.calculateEv
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

private class SetPlayerActionEvCalculation(
    private val action: Edit,
    private val game: PokerStarGame,
    private val component: ConfigureGameInstanceComponentImpl
) {
    suspend operator fun invoke() {
        // This cast also smart-casts action for copy and seatNumber below, so a
        // non-SetPlayerAction edit throws here.
        println("Calculating EV for ${(action as Edit.SetPlayerAction).action}")
        val outputEvAction = action.copy(
            expectedValue = calculateEv(
                game,
                action.seatNumber,
                action.action,
            )
        )
        component.currentEdit.value = outputEvAction
        println("EV for ${action.action} is ${outputEvAction.expectedValue}")
    }
}
