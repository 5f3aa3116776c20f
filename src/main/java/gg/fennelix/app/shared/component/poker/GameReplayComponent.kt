/*
 * Describes stepping through a game's rounds, exposing the selected round component and whether
 * navigation is expanded as state flows.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.GameRound
import kotlinx.coroutines.flow.StateFlow

interface GameReplayComponent {
    val rounds: List<GameRound>
    val roundComponents: List<GameRoundComponent>
    val selectedRoundComponent: StateFlow<GameRoundComponent>
    fun nextRound()
    fun previousRound()
    fun selectRound(index: Int)

    val isExpandedNavigationUi: StateFlow<Boolean>
    fun setExpandNavigationUi(value: Boolean)
}
