/*
 * Draws a card's rank letter as centered semibold sans-serif text, tinted by suit unless the
 * caller supplies a color.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit

@Composable
fun RankText(card: Card, fontSize: TextUnit, color: Color = when (card.suit) {
    CardSuit.CLUBS,
    CardSuit.SPADES,
    CardSuit.UNKNOWN,
    -> LocalContentColor.current

    // Diamonds and hearts get a fixed orange-red, and other suits follow the surrounding content
    // color; no card style is consulted here.
    CardSuit.DIAMONDS,
    CardSuit.HEARTS,
    -> Color(0xFFF24E1E)
}) {
    Text(
        card.rank.letter,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        textAlign = TextAlign.Center,
    )
}
