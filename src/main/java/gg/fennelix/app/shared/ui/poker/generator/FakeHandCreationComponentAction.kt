/*
 * Matches FakeHandCreationComponent except that the instance-configuration step opens on entering
 * a player action. This lets the screen be previewed in that state.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.FakeSettingsComponent
import gg.fennelix.app.shared.component.SettingsComponent
import gg.fennelix.core.GameState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data object FakeHandCreationComponentAction : HandCreationComponent {
    /**
     * The outer state stays on game configuration; only the nested instance component differs.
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
     * The action state pairs a default GameState with seat 1. That fake seat takes the first
     * SeatType entry and the rank at index 1 for both private cards.
     */
    override val configureGameInstanceComponent: ConfigureGameInstanceComponent =
        FakeConfigureGameInstanceComponent(
            ConfigureGameInstanceComponent.State.ConfigurePlayerAction(
                GameState(),
                FakeSeatComponent(1),
            ),
        )
    override val settingsComponent: SettingsComponent = FakeSettingsComponent
}
