/*
 * Supplies one seat configuration for UI previews that never changes. Each property is a flow
 * seeded once when the object is first initialised, so every screen that reads it sees the same
 * values. This includes the two randomly drawn private cards.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.Rank
import gg.fennelix.core.SeatType
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

data object FakeConfigureSeatComponent : ConfigureSeatComponent {
    override val isOpen: StateFlow<Boolean> = MutableStateFlow(false)
    override val playerName: StateFlow<String> = MutableStateFlow("")
    override val playerChips: StateFlow<Money> = MutableStateFlow(Money.dollars(100f))
    override val type: StateFlow<SeatType?> = MutableStateFlow(null)
    /**
     * Rank and suit are drawn independently from all entries, so this card can match privateCard2.
     */
    override val privateCard1: StateFlow<Card> = MutableStateFlow(
        Card(
            Rank.entries.random(),
            CardSuit.entries.random(),
        ),
    )
    override val privateCard2: StateFlow<Card> = MutableStateFlow(
        Card(
            Rank.entries.random(),
            CardSuit.entries.random(),
        ),
    )
    override val isHero: StateFlow<Boolean> = MutableStateFlow(false)
    override val availableCards: Flow<List<Card>> = flowOf(Card.deck())
}
