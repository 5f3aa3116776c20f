/*
 * Builds one preview seat from its number and two flags. The seat type and card rank come from the
 * number, and chip and bet amounts are drawn at random once per instance.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.Rank
import gg.fennelix.core.SeatType
import gg.fennelix.money.Money
import kotlin.random.Random
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class FakeSeatComponent(
    override val number: Int,
    private val folded: Boolean = false,
    private val highlighted: Boolean = false,
) : SeatComponent {
    override val label: StateFlow<String> = MutableStateFlow("Seat $number")
    /**
     * nextInt's upper bound is exclusive, so chips run from 10 to 99 dollars and the bet below
     * runs from 0 to 9.
     */
    override val playerChips: StateFlow<Money?> = MutableStateFlow(
        Money.dollars(Random.nextInt(10, 100).toFloat()),
    )
    override val betAmount: StateFlow<Money> = MutableStateFlow(
        Money.dollars(Random.nextInt(0, 10).toFloat()),
    )
    /**
     * Indexes from number - 1, so number must be at least 1 and no larger than the count of
     * SeatType entries; seat 1 gets the first type.
     */
    override val type: Flow<SeatType> = MutableStateFlow(SeatType.entries[number - 1])
    override val isFolded: StateFlow<Boolean> = MutableStateFlow(folded)
    /**
     * Rank uses number itself as the index, so number must be below the Rank entry count. The suit
     * is drawn from every entry except the last.
     */
    override val privateCard1: StateFlow<Card?> = MutableStateFlow(
        Card(
            Rank.entries[number],
            CardSuit.entries.subList(
                0,
                CardSuit.entries.size - 1,
            ).random(),
        ),
    )
    override val privateCard2: StateFlow<Card?> = MutableStateFlow(
        Card(
            Rank.entries[number],
            CardSuit.entries.subList(
                0,
                CardSuit.entries.size - 1,
            ).random(),
        ),
    )
    override val isHighlighted: StateFlow<Boolean> = MutableStateFlow(
        highlighted,
    )
    override val isHero: StateFlow<Boolean> = MutableStateFlow(false)
    override val isConfigurable: StateFlow<Boolean> = MutableStateFlow(true)
    override val isPickingDealer: StateFlow<Boolean> = MutableStateFlow(false)
    override val isPickingHero: StateFlow<Boolean> = MutableStateFlow(false)
    override val configurationDialog: ConfigureSeatComponent = FakeConfigureSeatComponent
}
