/*
 * Maps a Flow<PokerStarGame?> to a Flow<GameState?> lazily: each collect call subscribes to
 * upstream afresh and routes every value through a GameStateCollector wrapping the caller's
 * collector.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.GameState
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
=========
GAME STATE
=========
 */
class GameStateFlow(private val upstream: Flow<PokerStarGame?>) :
    Flow<GameState?> {
    override suspend fun collect(collector: FlowCollector<GameState?>) {
        upstream.collect(
            GameStateCollector(collector)
        )
    }
}
