/*
 * Loads poker games from a file in the background, keeps them in a state flow, and exposes only
 * those that pass the filtering child component's filters. Each successful load replaces the
 * loaded games and passes them to the filtering component to rebuild its dynamic filters. The
 * shown games are recomputed whenever the games or the filters change. Per-game child components
 * are built lazily and cached by game id, and neither the selection nor the cache is cleared on
 * reload.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Game
import gg.fennelix.core.platforms.ggpoker.GGPokerIntegration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

class HandOverviewComponentImpl(
    componentContext: AppComponentContext,
) : HandOverviewComponent, AppComponentContext by componentContext {

    private val gamesLoaded = MutableStateFlow<List<Game>>(emptyList())
    override val selectedGame: MutableStateFlow<Game?> = MutableStateFlow(null)
    override val filteringComponent: GameFilteringComponentImpl = GameFilteringComponentImpl(childContext("filtering"))
    override val games = combine(
        gamesLoaded,
        filteringComponent.filters,
    ) { games, filters ->
        // A game is shown when every enabled static filter matches it
        // and every dynamic filter matching it is enabled.
        games.filter { game ->
            val allFilteringStaticMustApply = filters
                .filterIsInstance<GameFilteringComponent.Filter.Static>()
                .filter { it.enabled }
                .all { it.gameCondition(game) }
            // A dynamic filter that does not match the game imposes nothing, so a game matched by
            // two dynamic filters is hidden if either one is disabled.
            val allFilteringThatApplyButBeEnabled = filters
                .filterIsInstance<GameFilteringComponent.Filter.Dynamic>()
                .filter { it.gameCondition(game) }
                .all { it.enabled }

            allFilteringStaticMustApply && allFilteringThatApplyButBeEnabled
        }
    }

    /**
     * Keyed by the game's meta id, and entries are never removed here, so games with equal ids
     * share one component.
     */
    private val componentMap = mutableMapOf<String, GameComponent>()

    override fun selectGame(game: Game) {
        selectedGame.value = game
    }

    override fun loadGamesFrom(path: Path) {
        componentScope.launch {
            // The parsing and file access run on ioContext, and the list comes back to the
            // launching scope.
            val loadedGames = withContext(ioContext) {
                val dataLoader = GGPokerIntegration.dataLoaderFactory.create()
                // On a file that can't be opened or a failed load this is null, so the launch
                // returns early and the previous games stay; use closes the source either way.
                val data = runCatching { SystemFileSystem.source(path).use { dataLoader.load(it) } }
                    .getOrNull()?.getOrNull()
                data?.toList()
            } ?: return@launch

            // This is reached only when the load produced data, so a failed load leaves the
            // current list and filters untouched.
            updateGames(loadedGames)
        }
    }

    private fun updateGames(gameList: List<Game>) {
        gamesLoaded.value = gameList
        // Both flows feed the combine above, so it may emit once with the new games and the old
        // filters before the filters update.
        filteringComponent.updateDynamicFilters(gameList)
    }

    /**
     * The child context is named by the game id, so each game's component is built once and
     * returned from the cache afterwards.
     */
    override fun gameComponent(game: Game): GameComponent = componentMap.getOrPut(game.meta.id) {
        GameComponentImpl(childContext(game.meta.id), game)
    }
}
