/*
 * Gives a hand-history component whose game list is always empty, so previews render with no past
 * games.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Game
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data object FakeHandHistoryComponent : HandHistoryComponent {
    override val games: StateFlow<List<Game>> = MutableStateFlow(emptyList())
}
