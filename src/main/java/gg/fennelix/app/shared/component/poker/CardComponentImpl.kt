/*
 * Holds one card in mutable state flows, starting face down with Card.UNSPECIFIED when no card is
 * given; setters launch in the component scope, so the new value may land after the call returns.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardComponentImpl(
    appComponentContext: AppComponentContext,
    card: Card? = null,
    override val isHighlighted: Flow<Boolean> = MutableStateFlow(value = false),
) : CardComponent, AppComponentContext by appComponentContext {
    override val card = MutableStateFlow(card ?: Card.UNSPECIFIED)
    override val isBacksideFacing = MutableStateFlow(value = true)

    override fun setBacksideFacing(value: Boolean) {
        componentScope.launch {
            isBacksideFacing.update { value }
        }
    }

    override fun setCard(new: Card) {
        componentScope.launch {
            card.update { new }
        }
    }
}
