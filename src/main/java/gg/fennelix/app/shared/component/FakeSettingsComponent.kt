/*
 * Settings component with default Settings in two flows; its inherited setters do nothing, so only
 * direct writes to settings change values.
 */
package gg.fennelix.app.shared.component

import gg.fennelix.app.shared.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object FakeSettingsComponent : SettingsComponent {

    override val localSettings: StateFlow<Settings> = MutableStateFlow(Settings())

    override val settings: MutableStateFlow<Settings> = MutableStateFlow(Settings())
}
