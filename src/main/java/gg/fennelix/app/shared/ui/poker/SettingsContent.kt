/*
 * Shows the settings dialog. It offers a radio choice of card style, each with a carousel of
 * sample cards in that style, three switches, and Close and Save buttons. Every control writes to
 * the component's draft through a setter, and the dialog redraws from that draft, so a change
 * shows at once. RootContent reads the saved settings instead.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.carousel.HorizontalMultiBrowseCarousel
import androidx.compose.material3.carousel.rememberCarouselState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import gg.fennelix.app.shared.component.SettingsComponent
import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.Rank

/**
 * One card of each suit, to show how each style draws them.
 */
private val sampleCards = listOf(
    Card(Rank.ACE, CardSuit.SPADES),
    Card(Rank.KING, CardSuit.HEARTS),
    Card(Rank.QUEEN, CardSuit.DIAMONDS),
    Card(Rank.JACK, CardSuit.CLUBS),
)

/**
 * The settings overlay over the draft (localSettings): Save keeps it, Close (or a click outside)
 * drops it.
 */
@Composable
fun SettingsContent(component: SettingsComponent) {
    // Reading the draft rather than the saved settings is what lets the radio buttons and switches
    // reflect choices that are not yet saved.
    val settings by component.localSettings.collectAsState()

    Dialog(onDismissRequest = component::close) {
        Surface(shape = MaterialTheme.shapes.large) {
            // The 560 dp column scrolls vertically, since all the styles with their carousels can
            // be taller than the window.
            Column(
                modifier = Modifier
                    .width(560.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("Settings", style = MaterialTheme.typography.headlineSmall)
                Text("Card style", style = MaterialTheme.typography.titleMedium)
                // There is one entry per CardStyle value, in declaration order, so a new style
                // appears here with no further change.
                CardStyle.entries.forEach { cardStyle ->
                    Column(
                        Modifier.fillMaxWidth().selectable(
                            selected = settings.cardStyle == cardStyle,
                            onClick = { component.setSuitColorScheme(cardStyle) },
                        )
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Both the whole row and the radio button choose the style, so a click
                            // on either one has the same effect.
                            RadioButton(
                                selected = settings.cardStyle == cardStyle,
                                onClick = { component.setSuitColorScheme(cardStyle) },
                            )
                            Text(cardStyle.fancyName)
                        }
                        // rememberCarouselState takes the item count as a lambda. The 110 by 160
                        // dp sizes match a CardUi with divider 1, so each sample shows at full
                        // size.
                        HorizontalMultiBrowseCarousel(
                            state = rememberCarouselState { sampleCards.size },
                            preferredItemWidth = 110.dp,
                            modifier = Modifier.fillMaxWidth().height(160.dp),
                            content = settingsCardItem(sampleCards, cardStyle),
                        )
                    }
                }
                // Each switch passes its setter straight through, so a toggle updates the draft
                // immediately.
                SettingsSwitch("Disable animations", settings.animationsDisabled, component::setAnimationsDisabled)
                SettingsSwitch("Auto-save round", settings.autoSaveRound, component::setAutoSaveRounds)
                SettingsSwitch("Auto-save board cards", settings.autoSaveBoardCards, component::setAutoSaveBoardCards)
                // spacedBy with Alignment.End pushes both buttons to the right edge with an 8 dp
                // gap.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    TextButton(onClick = component::close) { Text("Close") }
                    Button(onClick = component::save) { Text("Save") }
                }
            }
        }
    }
}

/**
 * This is a labelled switch row. weight(1f) gives the label all the width the switch does not
 * need, so every switch lines up on the right edge.
 */
@Composable
private fun SettingsSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
