/*
 * Exposes one round's index, its data and the component that replays its player actions.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.GameRound

interface GameRoundComponent {
    val index: Int
    val round: GameRound
    val playerActionReplayComponent: PlayerActionReplayComponent
}
