/*
 * Card view state: the shown card, whether its back is up, and a highlight flag; setCard defaults
 * to doing nothing.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CardComponent {
    val card: StateFlow<Card>

    val isBacksideFacing: StateFlow<Boolean>

    val isHighlighted: Flow<Boolean>

    fun setCard(new: Card) {}

    fun setBacksideFacing(value: Boolean)
}
