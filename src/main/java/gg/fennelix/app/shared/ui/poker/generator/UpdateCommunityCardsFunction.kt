/*
 * Lets the component's updateCommunityCards be passed wherever an (Int, Card) -> Unit callback
 * taking an index and a card is expected.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card

private class UpdateCommunityCardsFunction(
    private val component: ConfigureGameInstanceComponentImpl
) : (Int, Card) -> Unit {
    override fun invoke(index: Int, card: Card) {
        component.updateCommunityCards(
            index,
            card,
        )
    }
}
