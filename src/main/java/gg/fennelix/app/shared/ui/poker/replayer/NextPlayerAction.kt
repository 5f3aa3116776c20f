package gg.fennelix.app.shared.ui.poker.replayer

import gg.fennelix.app.shared.component.poker.PlayerActionReplayComponent

/**
 * Click handler that advances the player action replay one action.
 */
internal class NextPlayerAction(
    private val component: PlayerActionReplayComponent,
) : () -> Unit {

    override fun invoke() {
        component.nextAction()
    }
}
