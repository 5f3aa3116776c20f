/*
 * A deck exposes its cards as a list of card components.
 */
package gg.fennelix.app.shared.component.poker

interface DeckComponent {

    val cardComponents: List<CardComponent>
}
