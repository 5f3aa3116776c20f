/*
 * Holds the replay of one game's rounds: it builds one child round component per round, and it
 * tracks the selected round and whether the navigation UI is expanded, both as mutable state
 * flows.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.GameRound
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GameReplayComponentImpl(
    componentContext: AppComponentContext,
    override val rounds: List<GameRound>,
) :
    AppComponentContext by componentContext, GameReplayComponent {
    /**
     * Each child context is keyed by the round's index, so each round in rounds gets its own named
     * child.
     */
    override val roundComponents: List<GameRoundComponentImpl> = rounds.map {
        GameRoundComponentImpl(
            componentContext = childContext("round-${it.index}"),
            round = it,
        )
    }

    /**
     * Starts on the first round, so rounds must not be empty.
     */
    override val selectedRoundComponent: MutableStateFlow<GameRoundComponent> =
        MutableStateFlow(roundComponents.first())
    override val isExpandedNavigationUi: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun nextRound() {
        componentScope.launch {
            selectedRoundComponent.update {
                // Steps through the list using the selected round's own index, so each round's
                // index must equal its position in rounds; for example, selected index 2 moves to
                // roundComponents[3].
                roundComponents[it.index + 1]
            }
        }
    }

    override fun previousRound() {
        componentScope.launch {
            selectedRoundComponent.update {
                roundComponents[it.index - 1]
            }
        }
    }

    override fun selectRound(index: Int) {
        componentScope.launch {
            selectedRoundComponent.update {
                roundComponents[index]
            }
        }
    }

    override fun setExpandNavigationUi(value: Boolean) {
        isExpandedNavigationUi.value = value
    }
}
