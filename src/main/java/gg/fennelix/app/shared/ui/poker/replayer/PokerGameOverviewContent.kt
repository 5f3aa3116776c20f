/*
 * Renders the hand overview as a scrolling, centred column: one header item, then one row per
 * game, all sharing one component. Games and selection come from Compose State, so the rows follow
 * their changes.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import gg.fennelix.core.Game

internal class PokerGameOverviewContent(
    private val component: HandOverviewComponent,
    private val games: State<List<Game>>,
    private val selectedGame: State<Game?>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(padding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                GameOverviewHeader(component)
            }

            // The list is read on each run of this builder, so a new games value rebuilds the
            // rows; an empty list leaves only the header.
            val gameList = games.value

            // Each row gets the selection as State rather than its value, so each row reads the
            // current selection itself.
            items(gameList) { game ->
                GameItem(
                    game = game,
                    component = component,
                    selectedGame = selectedGame,
                )
            }
        }
    }
}
