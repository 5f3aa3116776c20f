/*
 * Lays out a wide-screen shell with a navigation rail on the left and a content pane filling the
 * rest of the row. The chosen destination lives in saveable state. Clicking a rail item writes it,
 * which recomposes both the items' selected flags and the pane. The pane then shows creation or
 * overview content, each backed by the matching child component of RootComponent.
 */
package gg.fennelix.app.shared.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.component.RootComponent
import gg.fennelix.app.shared.ui.common.preview.PreviewColumn
import gg.fennelix.app.shared.ui.common.svg.CasinoDealer1SvgrepoCom
import gg.fennelix.app.shared.ui.common.svg.PokerHandSvgrepoCom
import gg.fennelix.app.shared.ui.poker.generator.HandCreationContent
import gg.fennelix.app.shared.ui.poker.replayer.HandOverviewContent

@Composable
fun WideScreen(component: RootComponent) {
    // rememberSaveable keeps the choice across configuration changes such as rotation, and the
    // screen starts on hand creation.
    var destination by rememberSaveable { mutableStateOf(Destination.HAND_CREATION) }

    Row(modifier = Modifier.fillMaxSize()) {
        NavigationRail(
            header = @Composable {

            }
        ) {
            // Selection is derived by comparing against destination, so exactly one item is
            // highlighted at a time.
            NavigationRailItem(
                selected = destination == Destination.HAND_CREATION,
                onClick = { destination = Destination.HAND_CREATION },
                icon = { Icon(CasinoDealer1SvgrepoCom, contentDescription = null, Modifier.size(24.dp)) },
                label = { Text("Hand creation") },
            )
            NavigationRailItem(
                selected = destination == Destination.HAND_OVERVIEW,
                onClick = { destination = Destination.HAND_OVERVIEW },
                icon = { Icon(PokerHandSvgrepoCom, contentDescription = null, Modifier.size(24.dp)) },
                label = { Text("Hand overview") },
            )
        }
        // weight(1f) gives the pane all the width the rail does not take.
        Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
            // This when is exhaustive over Destination, so a new destination needs a branch here
            // as well as its own rail item.
            when (destination) {
                Destination.HAND_CREATION -> HandCreationContent(component.handCreationComponent)
                Destination.HAND_OVERVIEW -> HandOverviewContent(component.handOverviewComponent)
            }
        }
    }
}

/**
 * Kept private, so destinations can only be chosen from this file.
 */
private enum class Destination {
    HAND_CREATION,
    HAND_OVERVIEW,
}

@Composable
fun WideScreenPreview() {
    // Builds the rail inline instead of calling WideScreen, so the preview needs no RootComponent.
    PreviewColumn({
        NavigationRail(
            header = @Composable {

            }
        ) {
        }
    })
}
