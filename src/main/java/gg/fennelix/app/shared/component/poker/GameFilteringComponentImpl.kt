/*
 * Holds game filters in two state flows and merges them into one list, with the fixed filters
 * first. The first list has a single filter for games where cards were shown. The second list
 * holds one filter per big blind and is rebuilt from a game list. Toggling and rebuilding run in
 * coroutines on the component scope, so collectors see the change after the call returns.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Game
import gg.fennelix.core.PlayerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GameFilteringComponentImpl(
    componentContext: AppComponentContext,
) : GameFilteringComponent, AppComponentContext by componentContext {
    private val staticFilters: MutableStateFlow<List<GameFilteringComponent.Filter.Static>> =
        MutableStateFlow(
            listOf(
                GameFilteringComponent.Filter.Static(
                    label = "Cards Shown",
                    enabled = true,
                ) {
                    // A game passes when any action in any round is a show, so a game with no
                    // rounds fails.
                    it.rounds.any { round ->
                        round.actions.any { action ->
                            action is PlayerAction.Show
                        }
                    }
                },
            ),
        )
    private val dynamicFilters: MutableStateFlow<List<GameFilteringComponent.Filter.Dynamic>> =
        MutableStateFlow(listOf())

    /**
     * Both sources are state flows and always hold a value, so this emits as soon as it is
     * collected and again after either list changes.
     */
    override val filters: Flow<List<GameFilteringComponent.Filter>> =
        combine(
            staticFilters,
            dynamicFilters,
        ) { staticFilters, dynamicFilters ->
            staticFilters + dynamicFilters
        }

    /**
     * Finds the filter by equality in the list of its own kind and swaps in a copy with the
     * enabled flag flipped; if no filter is equal, the list is unchanged.
     */
    override fun toggle(filter: GameFilteringComponent.Filter) {
        componentScope.launch {
            when (filter) {
                is GameFilteringComponent.Filter.Dynamic ->
                    dynamicFilters.update { filters ->
                        filters.map { currentFilter ->
                            currentFilter.takeIf { it == filter }
                                ?.copy(enabled = !currentFilter.enabled)
                                ?: currentFilter
                        }
                    }
                is GameFilteringComponent.Filter.Static ->
                    staticFilters.update { filters ->
                        filters.map { currentFilter ->
                            currentFilter.takeIf { it == filter }
                                ?.copy(enabled = !currentFilter.enabled)
                                ?: currentFilter
                        }
                    }
            }
        }
    }

    /**
     * This is obviously a bit "crude" as it doesn't align with the design of this API.
     * Rebuilds the dynamic filters with one filter per distinct big blind amount in [gameList],
     * keeping the enabled state of any previous filter with the same label.
     */
    fun updateDynamicFilters(gameList: List<Game>) {
        componentScope.launch {
            // update reruns this lambda if another write lands first, so a concurrent toggle is
            // not lost.
            dynamicFilters.update { previousFilters ->
                val previousFilterLabelMap = previousFilters.associateBy { it.label }
                // The set removes duplicate blinds, so blinds 2, 2 and 5 give "BB: 2" and "BB: 5".
                // An empty list clears every dynamic filter.
                gameList
                    .map { it.meta.bigBlindAmount }
                    .toSet()
                    .map { bigBlindAmount ->
                        val label = "BB: $bigBlindAmount"
                        // A label seen before keeps its enabled flag, so a disabled "BB: 5" stays
                        // disabled, and a new label starts enabled.
                        GameFilteringComponent.Filter.Dynamic(
                            label = label,
                            enabled = previousFilterLabelMap[label]?.enabled ?: true,
                            gameCondition = { game ->
                                game.meta.bigBlindAmount == bigBlindAmount
                            },
                        )
                    }
            }
        }
    }
}
