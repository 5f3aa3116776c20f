/*
 * Maps a Flow<ProtoGame> to a Flow<PokerStarGame?> lazily: each collect subscribes upstream
 * through a ProtoGameToGameCollector, and its output type is what GameStateFlow takes as input.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
=====
GAME
=====
 */
class ProtoGameToGameFlow(private val upstream: Flow<ProtoGame>) :
    Flow<PokerStarGame?> {
    override suspend fun collect(collector: FlowCollector<PokerStarGame?>) {
        upstream.collect(
            ProtoGameToGameCollector(collector)
        )
    }
}
