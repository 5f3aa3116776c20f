/*
 * Exposes one game to the UI: its replay and board components, seats by table position, and the
 * pot amount with its on-screen position.
 */
package gg.fennelix.app.shared.component.poker

import androidx.compose.ui.geometry.Offset
import gg.fennelix.core.Game
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface GameComponent {
    val game: Game

    val currentPot: Flow<Money>

    val replayComponent: GameReplayComponent

    val deckComponent: DeckComponent

    /**
     * Written through setPotOffset and read back here as a StateFlow.
     */
    val potOffset: StateFlow<Offset>

    fun setPotOffset(offset: Offset)

    fun getSeatAt(seatLocation: SeatComponent.Position): SeatComponent
}
