/*
 * Draws playing cards in Compose. CardUi gives a fixed-size face-up card, and CardContent chooses
 * between face and back from a rotation angle. The colour helpers pick the card background and
 * suit tint for the chosen CardStyle. Every size is divided by divider, so one layout serves
 * several scales.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gg.fennelix.app.shared.ui.common.CenterColumn
import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.Rank

/**
 * A card lying face up, in the size of [AnimatedCardUi].
 */
@Composable
fun CardUi(
    rank: Rank,
    suit: CardSuit,
    modifier: Modifier = Modifier,
    divider: Float = 1f,
    cardStyle: CardStyle = LocalCardStyle.current,
) {
    // Sizes scale by divider: divider 2 gives a 55 by 80 dp card with 4 dp padding and 7 dp
    // corners.
    Card(
        modifier = modifier
            .size(width = (110 / divider).dp, height = (160 / divider).dp)
            .padding((8 / divider).dp),
        shape = RoundedCornerShape((14 / divider).dp),
        colors = playingCardColors(cardStyle, suit),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        // Rotation 0 keeps CardContent on the face side whenever the card is known.
        CardContent(0f, Card(rank, suit), divider, cardStyle)
    }
}

/**
 * The face (rank and suit) while the card is turned less than halfway and known; the back
 * otherwise.
 */
@Composable
fun CardContent(rotation: Float, card: Card?, divider: Float, cardStyle: CardStyle?) {
    // A null style falls back to CardStyle.default, not to LocalCardStyle.
    val style = cardStyle ?: CardStyle.default
    // Rotation 90 is the midpoint of a turn; from there on the back shows, and a null or unknown
    // card shows the back at any angle.
    if (rotation < 90f && card != null && card.isKnown()) {
        CenterColumn(Modifier.fillMaxSize(), (4 / divider).dp) {
            // Only the two-colour style lets RankText choose its own colour; every other style
            // draws the rank in the current content colour.
            if (style == CardStyle.TWO_COLOR_SUIT_AND_RANK) {
                RankText(card, (40 / divider).sp)
            } else {
                RankText(card, (40 / divider).sp, LocalContentColor.current)
            }
            SuitIcon(
                card.suit,
                Modifier.size((36 / divider).dp),
                colorScheme = style,
                tint = if (style == CardStyle.FOUR_COLOR_SUIT_ONLY) {
                    // Spades have no four-colour tint, so they fall back to the content colour.
                    fourColor(card.suit) ?: LocalContentColor.current
                } else {
                    suitColor(style, card.suit)
                },
            )
        }
    } else {
        // The back is a primary-coloured rounded panel, inset by the same scaled padding as the
        // card.
        Box(
            Modifier
                .fillMaxSize()
                .padding((8 / divider).dp)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape((8 / divider).dp)),
            contentAlignment = Alignment.Center,
        ) {}
    }
}

/**
 * One background per suit for [CardStyle.FOUR_COLOR_BACKGROUND] (with white text), the default
 * card colours otherwise.
 */
@Composable
fun playingCardColors(cardStyle: CardStyle?, suit: CardSuit): CardColors {
    val background = fourColor(suit)
    // Spades fail the null check, so they keep the default colours even under the four-colour
    // background style.
    return if (cardStyle == CardStyle.FOUR_COLOR_BACKGROUND && background != null) {
        CardDefaults.cardColors(containerColor = background, contentColor = Color.White)
    } else {
        CardDefaults.cardColors()
    }
}

/**
 * Hearts red, diamonds blue, clubs green; none for spades (they keep the default colours, dark in
 * the dark theme) and an unknown suit.
 */
private fun fourColor(suit: CardSuit): Color? = when (suit) {
    CardSuit.HEARTS -> Color(0xFFC62828)
    CardSuit.DIAMONDS -> Color(0xFF1565C0)
    CardSuit.CLUBS -> Color(0xFF2E7D32)
    CardSuit.SPADES, CardSuit.UNKNOWN -> null
}
