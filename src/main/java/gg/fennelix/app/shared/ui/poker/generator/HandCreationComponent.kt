/*
 * Describes a hand-creation screen: a flow for the current creation step, a flow for which overlay
 * is showing, and child components for history, game setup and settings.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.SettingsComponent
import kotlinx.coroutines.flow.StateFlow

interface HandCreationComponent {
    val state: StateFlow<HandCreationState>
    val overlay: StateFlow<OverlayState>
    val historyComponent: HandHistoryComponent

    val configureGameDetailsComponent: ConfigureGameDetailsComponent
    val configureGameInstanceComponent: ConfigureGameInstanceComponent
    val settingsComponent: SettingsComponent

    /**
     * These overlay actions do nothing by default, so an implementation overrides only those it
     * supports.
     */
    fun showSettings() {}
    fun showHandList() {}
    fun hideOverlay() {}

    enum class OverlayState {
        SETTINGS, HAND_LIST, NONE
    }
}
