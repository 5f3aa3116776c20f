/*
 * Builds a carousel item renderer that draws the card at each index with one shared style.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.material3.carousel.CarouselItemScope
import androidx.compose.runtime.Composable
import gg.fennelix.core.Card

/**
 * An index past the list's end, or negative, gets Card.UNSPECIFIED instead of throwing.
 */
internal fun settingsCardItem(
    cards: List<Card>,
    cardStyle: CardStyle,
): @Composable CarouselItemScope.(Int) -> Unit = { index ->
    val card = cards.getOrElse(index) { Card.UNSPECIFIED }
    CardUi(
        card.rank,
        card.suit,
        cardStyle = cardStyle,
    )
}
