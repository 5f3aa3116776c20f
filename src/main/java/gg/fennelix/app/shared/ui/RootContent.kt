/*
 * Builds the top of the composition. It reads the saved settings from the settings component that
 * the hand-creation component holds, provides them as composition locals, and draws the
 * wide-screen layout in the dark Material theme.
 */
package gg.fennelix.app.shared.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import gg.fennelix.app.shared.component.RootComponent
import gg.fennelix.app.shared.ui.poker.LocalAnimationsDisabled
import gg.fennelix.app.shared.ui.poker.LocalAutoSaveBoardCards
import gg.fennelix.app.shared.ui.poker.LocalAutoSaveRound
import gg.fennelix.app.shared.ui.poker.LocalCardStyle

/**
 * The whole program: the saved settings reach the screens through the four locals.
 */
@Composable
fun RootContent(component: RootComponent) {
    // collectAsState recomposes this tree whenever a saved setting changes, so the new value
    // reaches every screen that reads the locals.
    val settings by component.handCreationComponent.settingsComponent.settings.collectAsState()

    CompositionLocalProvider(
        LocalCardStyle provides settings.cardStyle,
        LocalAnimationsDisabled provides settings.animationsDisabled,
        LocalAutoSaveRound provides settings.autoSaveRound,
        LocalAutoSaveBoardCards provides settings.autoSaveBoardCards,
    ) {
        MaterialTheme(colorScheme = darkColorScheme()) {
            Surface {
                WideScreen(component)
            }
        }
    }
}
