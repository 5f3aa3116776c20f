/*
 * Runs hand creation as two steps, table configuration and then game configuration, with a
 * settings or hand-list overlay on top. The details child passes a chosen Meta to
 * setConfigureGame, which moves state to ConfigureGame and forwards that Meta to the instance
 * child. The instance child can send the flow back to ConfigureTable or save a game into the
 * history child. Every state and overlay change is launched on componentScope.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.app.shared.component.SettingsComponent
import gg.fennelix.app.shared.component.SettingsComponentImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HandCreationComponentImpl(appComponentContext: AppComponentContext) :
    HandCreationComponent, AppComponentContext by appComponentContext {

    /**
     * Starts at ConfigureTable, the same step that setConfigureMeta returns to.
     */
    override val state: MutableStateFlow<HandCreationState> = MutableStateFlow(HandCreationState.ConfigureTable)
    override val overlay = MutableStateFlow<HandCreationComponent.OverlayState>(
        HandCreationComponent.OverlayState.NONE,
    )

    override val historyComponent: HandHistoryComponent = HandHistoryComponentImpl(
        childContext("history"),
    )

    override val configureGameDetailsComponent: ConfigureGameDetailsComponent =
        ConfigureGameDetailsComponentImpl(
            childContext("configure-meta"),
            ::setConfigureGame,
        )

    /**
     * The first callback returns to table configuration, and the second saves a game into the
     * history child.
     */
    override val configureGameInstanceComponent: ConfigureGameInstanceComponent =
        ConfigureGameInstanceComponentImpl(
            childContext("configure-game"),
            { setConfigureMeta() },
            { historyComponent.saveGame(it) },
        )

    /**
     * The close callback for settings clears the overlay through hideOverlay.
     */
    override val settingsComponent: SettingsComponent = SettingsComponentImpl(
        childContext("settings"), { hideOverlay() },
    )

    private fun setConfigureGame(meta: ConfigureGameDetailsComponent.Meta) {
        componentScope.launch {
            // State is switched before setMeta runs, so the instance child gets its Meta right
            // after the step has changed to ConfigureGame.
            state.update { HandCreationState.ConfigureGame(meta) }
            configureGameInstanceComponent.setMeta(meta)
        }
    }

    private fun setConfigureMeta() {
        componentScope.launch {
            state.update { HandCreationState.ConfigureTable }
        }
    }

    override fun showSettings() {
        componentScope.launch {
            // The overlay is set before settingsComponent.show() is called, and hideOverlay later
            // sets it back to NONE.
            overlay.value = HandCreationComponent.OverlayState.SETTINGS
            settingsComponent.show()
        }
    }

    override fun showHandList() {
        componentScope.launch {
            overlay.value = HandCreationComponent.OverlayState.HAND_LIST
        }
    }

    override fun hideOverlay() {
        componentScope.launch {
            overlay.value = HandCreationComponent.OverlayState.NONE
        }
    }
}
