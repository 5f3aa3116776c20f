/*
 * Draws a suit symbol as a tinted icon: each suit maps to a vector image, and the tint comes from
 * suitColor unless the caller passes one.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import gg.fennelix.app.shared.ui.common.svg.Club
import gg.fennelix.app.shared.ui.common.svg.Diamonds
import gg.fennelix.app.shared.ui.common.svg.Hearts
import gg.fennelix.app.shared.ui.common.svg.Spades
import gg.fennelix.core.CardSuit

@Composable
fun SuitIcon(
    suit: CardSuit,
    modifier: Modifier,
    colorScheme: CardStyle = CardStyle.default,
    tint: Color = suitColor(colorScheme, suit)
    ) {

    // The when must cover every suit, so a new CardSuit value won't compile until it gets an image
    // here; UNKNOWN shows a question mark.
    val image = when (suit) {

        CardSuit.CLUBS -> Club
        CardSuit.SPADES -> Spades
        CardSuit.DIAMONDS -> Diamonds
        CardSuit.HEARTS -> Hearts
        CardSuit.UNKNOWN -> Icons.Default.QuestionMark
    }

    Icon(
        image,
        contentDescription = suit.prettyName,
        modifier = modifier,
        tint = tint
    )
}

@Composable
fun suitColor(colorScheme: CardStyle, suit: CardSuit): Color {
    // Composable only so it can read LocalContentColor; four-color styles leave every suit in that
    // color.
    return when (colorScheme) {
        CardStyle.FOUR_COLOR_BACKGROUND,
        CardStyle.FOUR_COLOR_SUIT_ONLY -> LocalContentColor.current

        CardStyle.TWO_COLOR_SUIT_AND_RANK,
        CardStyle.TWO_COLOR_SUIT_ONLY -> {
            when (suit) {
                CardSuit.CLUBS,
                CardSuit.SPADES,
                CardSuit.UNKNOWN -> LocalContentColor.current

                // Same orange-red as RankText, so a red suit's icon and rank letter match.
                CardSuit.DIAMONDS,
                CardSuit.HEARTS -> Color(0xFFF24E1E)
            }
        }
    }
}
