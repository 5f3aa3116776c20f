/*
 * Holds five card slots, each a child component whose highlight flag is derived from one shared
 * index flow. updateCards fills every slot, preferring pending cards over game-state cards, turns
 * unknown cards face down, and rebuilds the list of cards still available. cards and
 * highlightedCard are read-only views built from the slots' own card flows.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.app.shared.component.poker.CardComponent
import gg.fennelix.app.shared.component.poker.CardComponentImpl
import gg.fennelix.app.shared.component.poker.DeckComponent
import gg.fennelix.core.Card
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DeckComponentImpl(appComponentContext: AppComponentContext) :
    AppComponentContext by appComponentContext, DeckComponent {

    /**
     * An index outside 0..4, such as the initial -1, has no slot, so highlightedCard switches to
     * an empty flow and keeps whatever value it held before.
     */
    val highlightedCardIndex = MutableStateFlow(-1)

    val highlightedCard: StateFlow<Card> = highlightedCardIndex
        .flatMapLatest {
            cardComponents.getOrNull(it)?.card ?: emptyFlow()
        }.stateInComponent(initialValue = Card.UNSPECIFIED)

    override val cardComponents: List<CardComponent> = List(5) {
        // Each slot gets its own child context keyed "card-0" through "card-4".
        val cardComponentContext = childContext("card-$it")
        CardComponentImpl(
            appComponentContext = cardComponentContext,
            isHighlighted = highlightedCardIndex
                .map { index ->
                    index == it
                }.stateInComponent(initialValue = false)
        )
    }

    /**
     * combine emits only after all five slot flows have emitted, so the list stays empty until
     * then.
     */
    val cards: StateFlow<List<Card>> = combine(
        cardComponents[0].card,
        cardComponents[1].card,
        cardComponents[2].card,
        cardComponents[3].card,
        cardComponents[4].card,
    ) { c1, c2, c3, c4, c5 ->
        listOf(c1, c2, c3, c4, c5)
    }.stateInComponent(initialValue = emptyList())

    val remainingCards: MutableStateFlow<List<Card>> = MutableStateFlow(Card.deck())

    fun highlightCard(index: Int) {
        componentScope.launch {
            highlightedCardIndex.value = index
        }
    }

    fun updateCards(
        pending: List<Card>?,
        fromGameState: List<Card>,
        remaining: List<Card>,
    ) {
        componentScope.launch {
            cardComponents.forEachIndexed { index, component ->

                // Pending cards take precedence over the game state; missing slots stay unspecified
                val card = pending?.getOrNull(index)
                    ?: fromGameState.getOrNull(index)
                    ?: Card.UNSPECIFIED

                component.setCard(card)
                // Unknown cards, including UNSPECIFIED fillers, are shown backside up.
                component.setBacksideFacing(!card.isKnown())
            }
            // Only pending cards are subtracted; if remaining holds 52 cards and pending holds 2
            // of them, 50 are left.
            remainingCards.value =
                remaining.minus((pending ?: emptyList()).toSet())
        }
    }

    companion object {
        fun generateDeck(): List<Card> = Card.deck()
    }
}
