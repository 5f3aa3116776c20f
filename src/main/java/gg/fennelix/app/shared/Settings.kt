/*
 * Serializable user preferences. Every field has a default, so a stored record that lacks a field
 * still decodes and takes that default.
 */
package gg.fennelix.app.shared

import gg.fennelix.app.shared.ui.poker.CardStyle
import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    val cardStyle: CardStyle = CardStyle.TWO_COLOR_SUIT_AND_RANK,
    val animationsDisabled: Boolean = false,
    val autoSaveRound: Boolean = true,
    val autoSaveBoardCards: Boolean = true
)
