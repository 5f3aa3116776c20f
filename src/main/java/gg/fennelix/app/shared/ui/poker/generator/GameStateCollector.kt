/*
 * Converts each PokerStarGame? received into a GameState? with deriveFinalGameStateOrNull and
 * passes it straight downstream, one emission per input and in the same order.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.GameState
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.FlowCollector

class GameStateCollector(private val downstream: FlowCollector<GameState?>) :
    FlowCollector<PokerStarGame?> {
    override suspend fun emit(value: PokerStarGame?) {
        downstream.emit(
            deriveFinalGameStateOrNull(
                value,
            )
        )
    }
}
