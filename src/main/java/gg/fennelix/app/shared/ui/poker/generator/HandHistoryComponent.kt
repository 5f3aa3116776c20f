/*
 * Exposes games as a StateFlow and takes ProtoGames to save; default saveGame does nothing.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.core.Game
import kotlinx.coroutines.flow.StateFlow

interface HandHistoryComponent {
    val games: StateFlow<List<Game>>

    fun saveGame(protoGame: ProtoGame) {}
}
