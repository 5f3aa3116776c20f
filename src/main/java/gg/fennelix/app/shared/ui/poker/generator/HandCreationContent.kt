/*
 * Switches the hand-creation screen between its two steps and draws overlays over them. The top
 * bar's buttons only ask the component to show an overlay. Which overlay appears, and whether the
 * form or the table fills the rest, follows from the component's overlay and state flows, so the
 * screen changes when those flows do. The form writes each field back through the details
 * component's setters and shows the reason whenever the details cannot be confirmed.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.ui.common.DatePickerTextField
import gg.fennelix.app.shared.ui.poker.SettingsContent
import gg.fennelix.core.TableMax

/**
 * Hand creation: the game-details form, then the table; the settings and hand-list overlays on
 * top.
 */
@Composable
fun HandCreationContent(component: HandCreationComponent) {
    val state by component.state.collectAsState()
    val overlay by component.overlay.collectAsState()

    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        ) {
            TextButton(onClick = component::showHandList) { Text("Hand list") }
            TextButton(onClick = component::showSettings) { Text("Settings") }
        }
        // weight(1f) gives the current step all the height left under the top bar.
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The when has no else branch, so it must cover both HandCreationState cases.
            when (state) {
                HandCreationState.ConfigureTable -> GameDetailsForm(component.configureGameDetailsComponent)
                is HandCreationState.ConfigureGame -> GameInstanceContent(component.configureGameInstanceComponent)
            }
        }
    }

    // Drawn after the Column, so an overlay sits above the step content; NONE draws nothing.
    when (overlay) {
        HandCreationComponent.OverlayState.SETTINGS -> SettingsContent(component.settingsComponent)
        HandCreationComponent.OverlayState.HAND_LIST ->
            HandListContent(component.historyComponent, onClose = component::hideOverlay)
        HandCreationComponent.OverlayState.NONE -> {}
    }
}

/**
 * Only gameDate and tableMax are collected here. The text and money fields read the current value
 * once as their starting content and then keep their own, so later changes to those flows don't
 * show in those fields.
 */
@Composable
private fun GameDetailsForm(component: ConfigureGameDetailsComponent) {
    val state by component.state.collectAsState()
    val gameDate by component.gameDate.collectAsState()
    val tableMax by component.tableMax.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Game details", style = MaterialTheme.typography.headlineSmall)
        // orEmpty turns a null name into empty starting text; the same holds for the table name.
        EditedTextField(component.gameName.value.orEmpty(), "Game name", component::setGameName)
        DatePickerTextField(date = gameDate, onDateChange = component::setGameDate)
        EditedTextField(component.tableName.value.orEmpty(), "Table name", component::setTableName)
        // One segment per TableMax entry, in declaration order. itemShape uses the index and the
        // count so that only the end segments get the rounded outer corners.
        SingleChoiceSegmentedButtonRow(Modifier.width(280.dp)) {
            TableMax.entries.forEachIndexed { index, max ->
                SegmentedButton(
                    selected = max == tableMax,
                    onClick = { component.setTableMax(max) },
                    shape = SegmentedButtonDefaults.itemShape(index, TableMax.entries.size),
                    label = { Text("${max.maxPlayers}-max") },
                )
            }
        }
        EditedMoneyField(component.smallBlind.value, "Small blind", component::setSmallBlind)
        EditedMoneyField(component.bigBlind.value, "Big blind", component::setBigBlind)
        (state as? ConfigureGameDetailsComponent.State.CannotConfirm)?.let {
            // Only CannotConfirm shows a reason; the Confirm button stays clickable in every
            // state.
            Text(it.reason, color = MaterialTheme.colorScheme.error)
        }
        Button(onClick = component::confirm) { Text("Confirm") }
    }
}
