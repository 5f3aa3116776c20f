/*
 * Converts each ProtoGame received with toGameOrNull and emits the resulting PokerStarGame?, which
 * may be null, to the downstream collector.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.FlowCollector

class ProtoGameToGameCollector(private val downstream: FlowCollector<PokerStarGame?>) :
    FlowCollector<ProtoGame> {
    override suspend fun emit(value: ProtoGame) {
        downstream.emit(
            value.toGameOrNull()
        )
    }
}
