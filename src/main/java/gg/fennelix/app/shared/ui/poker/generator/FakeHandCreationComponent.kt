/*
 * Wires a hand-creation screen to fake sub-components so it can render without real game logic. It
 * opens on the game-configuration step with no overlay shown.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.FakeSettingsComponent
import gg.fennelix.app.shared.component.SettingsComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data object FakeHandCreationComponent : HandCreationComponent {
    /**
     * Seeded with a default Meta. Nothing here emits a later state.
     */
    override val state: StateFlow<HandCreationState> =
        MutableStateFlow<HandCreationState>(
            HandCreationState.ConfigureGame(
                ConfigureGameDetailsComponent.Meta(),
            ),
        )
    override val overlay: StateFlow<HandCreationComponent.OverlayState> =
        MutableStateFlow(
            HandCreationComponent.OverlayState.NONE,
        )
    override val historyComponent: HandHistoryComponent = FakeHandHistoryComponent
    override val configureGameDetailsComponent: ConfigureGameDetailsComponent = FakeConfigureGameDetailsComponent
    /**
     * Unlike the other sub-components, this is a new instance built with its default state rather
     * than a shared object.
     */
    override val configureGameInstanceComponent: ConfigureGameInstanceComponent = FakeConfigureGameInstanceComponent()
    override val settingsComponent: SettingsComponent = FakeSettingsComponent
}
