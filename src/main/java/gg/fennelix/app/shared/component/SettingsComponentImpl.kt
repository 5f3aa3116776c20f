/*
 * Keeps a draft copy of the settings that the setters edit, and only on save copies it into the
 * published settings flow and the saved value. The component is then dismissed, and a later show
 * resets the draft from the saved value.
 */
package gg.fennelix.app.shared.component

import com.arkivanov.essenty.statekeeper.saveable
import gg.fennelix.app.shared.Settings
import gg.fennelix.app.shared.ui.poker.CardStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsComponentImpl(
    appComponentContext: AppComponentContext,
    private val dismiss: () -> Unit,
) : AppComponentContext by appComponentContext, SettingsComponent {
    /**
     * Stored under the key "settings" through the state keeper, and falls back to Settings() when
     * nothing was saved.
     */
    private var savedSettings: Settings by saveable(
        serializer = Settings.serializer(),
        key = "settings",
    ) { Settings() }
    /**
     * Both flows start from the same saved value: localSettings is the draft, and settings is the
     * committed value.
     */
    override val localSettings = MutableStateFlow(savedSettings)
    override val settings = MutableStateFlow(savedSettings)

    override fun setSuitColorScheme(cardStyle: CardStyle) {
        localSettings.update { it.copy(cardStyle = cardStyle) }
    }

    override fun setAnimationsDisabled(disabled: Boolean) {
        localSettings.update { it.copy(animationsDisabled = disabled) }
    }

    override fun setAutoSaveRounds(autoSave: Boolean) {
        localSettings.update { it.copy(autoSaveRound = autoSave) }
    }

    override fun setAutoSaveBoardCards(autoSave: Boolean) {
        localSettings.update { it.copy(autoSaveBoardCards = autoSave) }
    }

    override fun save() {
        componentScope.launch {
            settings.value = localSettings.value
            savedSettings = withContext(ioContext) { settings.value }
        }

        // This runs right after the launch, without waiting for the commit coroutine to finish.
        close()
    }

    override fun show() {
        componentScope.launch {
            // Throws away any unsaved draft edits by restoring the last saved settings.
            localSettings.value = savedSettings
        }
    }

    override fun close() {
        dismiss()
    }
}
