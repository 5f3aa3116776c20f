/*
 * Provides a deck of five fake card components, built once on first access and shared by every
 * reader.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.poker.CardComponent
import gg.fennelix.app.shared.component.poker.DeckComponent

object FakeDeckComponent : DeckComponent {
    override val cardComponents: List<CardComponent> =
        List(5) {
            FakeCardComponent()
        }
}
