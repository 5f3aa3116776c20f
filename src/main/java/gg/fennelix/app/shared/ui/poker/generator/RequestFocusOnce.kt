package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

// Moves focus to the given requester.
internal suspend fun CoroutineScope.requestFocusOnce(focusRequester: FocusRequester) {
    // Focus is requested again on every call; repeated calls each move it.
    focusRequester.requestFocus()
}
