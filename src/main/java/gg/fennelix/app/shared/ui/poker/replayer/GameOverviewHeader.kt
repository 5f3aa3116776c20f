/*
 * Draws the top of the overview: a text field and Load button that turn the typed text into a Path
 * for component.loadGamesFrom, and a wrap-around row of filter chips. The typed path lives only in
 * this composable until Load is pressed. The chips take their state from the filtering component's
 * filters flow, and clicks call its toggle.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import kotlinx.io.files.Path

/**
 * The hand-history file to load, and the filter chips over the loaded games.
 */
@Composable
fun GameOverviewHeader(component: HandOverviewComponent) {
    // rememberSaveable keeps the typed path across activity or process recreation. It starts
    // empty, so Load starts disabled.
    var pathText by rememberSaveable { mutableStateOf("") }
    // The empty initial list means no chips are drawn until the flow first emits.
    val filters by component.filteringComponent.filters.collectAsState(emptyList())

    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // weight(1f) lets the field take all the row width the Load button leaves.
            OutlinedTextField(
                value = pathText,
                onValueChange = { pathText = it },
                modifier = Modifier.weight(1f),
                label = { Text("Hand history file") },
                singleLine = true,
            )
            // The button is enabled for any text that is not blank. The Path is built from the
            // text exactly as typed.
            Button(
                onClick = { component.loadGamesFrom(Path(pathText)) },
                enabled = pathText.isNotBlank(),
            ) {
                Text("Load")
            }
        }
        // FlowRow wraps the chips onto further lines when they exceed the header width.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one chip per filter. Its checked look comes from filter.enabled as emitted
            // by the flow, not from local state.
            filters.forEach { filter ->
                FilterChip(
                    selected = filter.enabled,
                    onClick = { component.filteringComponent.toggle(filter) },
                    label = { Text(filter.label) },
                )
            }
        }
    }
}
