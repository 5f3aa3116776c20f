package gg.fennelix.app.shared.ui.poker.replayer

import gg.fennelix.app.shared.component.poker.PlayerActionReplayComponent

/**
 * Click handler that steps the player action replay back one action.
 */
internal class PreviousPlayerAction(
    private val component: PlayerActionReplayComponent,
) : () -> Unit {

    override fun invoke() {
        component.previousAction()
    }
}
