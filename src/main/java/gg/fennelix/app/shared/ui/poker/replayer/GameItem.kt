/*
 * Renders one row of the loaded-games list. It works out whether this game is the current
 * selection, builds a stakes label and a subtitle, and sends taps to the component's selectGame.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import gg.fennelix.core.Game
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

/**
 * One loaded game: id, stakes, table and date; the selected one is marked.
 */
@Composable
fun GameItem(
    game: Game,
    component: HandOverviewComponent,
    selectedGame: State<Game?>,
) {
    // The row compares the game with the selection using Game equality. Reading through State
    // makes the row recompose whenever the selection changes.
    val isSelected = selectedGame.value == game
    // Only a PokerStarGame carries both blinds, the table name and the date. For any other game,
    // the cast gives null and those parts drop out.
    val pokerStarGame = game as? PokerStarGame
    // With meta present, the label shows both blinds, such as "0.5/1". Otherwise it falls back to
    // the big blind amount alone, such as "1".
    val stakes = pokerStarGame?.meta?.let { "${it.smallBlind}/${it.bigBlind}" }
        ?: "${game.meta.bigBlindAmount}"
    // The subtitle joins table name and date with two spaces, skipping nulls. A game that is not a
    // PokerStarGame therefore gets an empty subtitle.
    ListItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .clickable { component.selectGame(game) },
        headlineContent = { Text("#${game.meta.id}  $stakes") },
        supportingContent = {
            Text(listOfNotNull(pokerStarGame?.table?.tableName, pokerStarGame?.meta?.gameDate).joinToString("  "))
        },
        trailingContent = if (isSelected) {
            { Text("Selected") }
        } else {
            // An unselected row gets a null trailing slot, so nothing is drawn on its right.
            null
        },
        colors = if (isSelected) {
            // A selected row stands out through the secondaryContainer background as well as its
            // "Selected" text.
            ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        } else {
            // Other rows keep the default list item colours.
            ListItemDefaults.colors()
        },
    )
}
