/*
 * Static composition locals holding display and auto-save setting defaults; a provider higher up
 * the tree replaces them for its subtree.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.runtime.staticCompositionLocalOf

val LocalCardStyle = staticCompositionLocalOf { CardStyle.FOUR_COLOR_BACKGROUND }
val LocalAnimationsDisabled = staticCompositionLocalOf { false }
val LocalAutoSaveRound = staticCompositionLocalOf { true }
val LocalAutoSaveBoardCards = staticCompositionLocalOf { true }
