/*
 * Forwards a click or other no-argument callback to the replay component's nextRound call.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import gg.fennelix.app.shared.component.poker.GameReplayComponent

internal class GameReplayNextRound(
    private val component: GameReplayComponent,
) : () -> Unit {

    override fun invoke() {
        component.nextRound()
    }
}
