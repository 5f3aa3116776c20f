/*
 * Defines the serializable card color styles, each with a display label; two-color suit-only is
 * the default.
 */
package gg.fennelix.app.shared.ui.poker

import kotlinx.serialization.Serializable

@Serializable
enum class CardStyle(val fancyName: String) {
    FOUR_COLOR_BACKGROUND("Four Colors (Suit & Rank)"),
    FOUR_COLOR_SUIT_ONLY("Four Colors (Suit Only)"),
    TWO_COLOR_SUIT_AND_RANK("Two Colors (Suit & Rank)"),
    TWO_COLOR_SUIT_ONLY("Two Colors (Suit Only)");

    companion object {
        val default: CardStyle = TWO_COLOR_SUIT_ONLY
    }
}
