/*
 * Builds one child card component per given card, keeping the input order, each in its own child
 * context named after its position.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card

class DeckComponentImpl(
    componentContext: AppComponentContext,
    cards: List<Card>,
) : DeckComponent, AppComponentContext by componentContext {
    /**
     * Keys come from the index, so equal cards still get distinct contexts.
     */
    override val cardComponents: List<CardComponent> = cards.mapIndexed { index, card ->
        CardComponentImpl(
            appComponentContext = childContext("card-$index"),
            card = card,
        )
    }
}
