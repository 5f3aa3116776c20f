/*
 * Forwards a click or other no-argument callback to the replay component's previousRound call.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import gg.fennelix.app.shared.component.poker.GameReplayComponent

internal class GameReplayPreviousRound(
    private val component: GameReplayComponent,
) : () -> Unit {

    override fun invoke() {
        component.previousRound()
    }
}
