/*
 * Describes a hand overview: a flow of games loaded from a file path, the selected game (null when
 * none), a filtering component, and a component for each game.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.Game
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.io.files.Path

interface HandOverviewComponent {
    val games: Flow<List<Game>>
    val selectedGame: StateFlow<Game?>
    val filteringComponent: GameFilteringComponent

    fun selectGame(game: Game)
    fun loadGamesFrom(path: Path)
    fun gameComponent(game: Game): GameComponent
}
