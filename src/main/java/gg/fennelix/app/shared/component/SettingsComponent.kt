/*
 * Contract for reading and changing app settings through two StateFlow views, localSettings and
 * settings, with mutators, save, show and close that default to no-ops, so implementations may
 * override only some of them.
 */
package gg.fennelix.app.shared.component

import gg.fennelix.app.shared.Settings
import gg.fennelix.app.shared.ui.poker.CardStyle
import kotlinx.coroutines.flow.StateFlow

interface SettingsComponent {

    val localSettings: StateFlow<Settings>

    val settings: StateFlow<Settings>

    fun setSuitColorScheme(cardStyle: CardStyle) {
        // noop
    }

    fun setAnimationsDisabled(disabled: Boolean) {
        // noop
    }

    fun setAutoSaveRounds(autoSave: Boolean) {
        // noop
    }

    fun setAutoSaveBoardCards(autoSave: Boolean) {
        // noop
    }

    fun save() {
        // noop
    }

    fun show() {
        // noop
    }

    fun close() {
        // noop
    }
}
