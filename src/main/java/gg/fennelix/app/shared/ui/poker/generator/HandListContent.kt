/*
 * Lists the saved hands in a dialog built from the component's games flow and recomposes when that
 * list changes. Each row takes its text from the game itself. Hands that are a PokerStarGame take
 * name, blinds, table and date from their own data, while other hands fall back to the big blind
 * amount. The final pot comes from replaying the game's states.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import gg.fennelix.core.Game
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

/**
 * The hand list overlay: one row per saved hand, and a Close button.
 */
@Composable
fun HandListContent(component: HandHistoryComponent, onClose: () -> Unit) {
    val games by component.games.collectAsState()

    Dialog(onDismissRequest = onClose) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(
                modifier = Modifier.width(560.dp).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Saved hands", style = MaterialTheme.typography.headlineSmall)
                // The empty message sits above an empty list, and the Close button shows either
                // way.
                if (games.isEmpty()) {
                    Text("No saved hands yet")
                }
                // fill = false lets the list shrink to fit its rows, while the weight keeps a long
                // list from pushing Close out of the dialog.
                LazyColumn(Modifier.weight(1f, fill = false)) {
                    items(games) { game ->
                        HandListItem(game)
                    }
                }
                TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
                    Text("Close")
                }
            }
        }
    }
}

/**
 * Name, stakes, table, date, number of rounds and the final pot of one saved hand.
 */
@Composable
private fun HandListItem(game: Game) {
    val pokerStarGame = game as? PokerStarGame
    // Replays the whole hand into its state sequence and keeps the last state's pot total.
    // remember(game) limits this to once per game, and an empty sequence gives no pot.
    val pot = remember(game) { asStateSequence(game).lastOrNull()?.potTotal }
    // Shows blinds as small/big for a PokerStarGame, and otherwise only the big blind amount.
    val stakes = pokerStarGame?.meta?.let { "${it.smallBlind}/${it.bigBlind}" }
        ?: "${game.meta.bigBlindAmount}"
    // Empty names, tables and dates count as missing. The name falls back to "Unnamed game",
    // listOfNotNull drops the other two, and the pot slot is left out when pot is null.
    ListItem(
        headlineContent = {
            Text("${pokerStarGame?.meta?.gameName?.ifEmpty { null } ?: "Unnamed game"}  $stakes")
        },
        supportingContent = {
            Text(
                listOfNotNull(
                    pokerStarGame?.table?.tableName?.ifEmpty { null },
                    pokerStarGame?.meta?.gameDate?.ifEmpty { null },
                    "${game.rounds.size} rounds",
                ).joinToString("  ")
            )
        },
        trailingContent = pot?.let { { Text("Pot $it") } },
    )
}
