/*
 * Holds the editable state of one poker seat and passes changes to callbacks from its owner. Name,
 * chips and both hole cards live in state flows the caller supplies, and their setters write them
 * inside componentScope coroutines. Chips and cards are then reported through callbacks, while the
 * dealer and hero flags go straight to their callbacks without being stored. show and hide toggle
 * the component's own open flag.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import gg.fennelix.core.SeatType
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every callback defaults to a no-op and both card flows start at Card.UNSPECIFIED, so a seat
 * needs only the name, chips, type and hero flows.
 */
class ConfigureSeatComponentImpl(
    appComponentContext: AppComponentContext,
    override val playerName: MutableStateFlow<String>,
    override val playerChips: MutableStateFlow<Money>,
    override val type: Flow<SeatType?>,
    override val isHero: Flow<Boolean>,
    override val privateCard1: MutableStateFlow<Card> = MutableStateFlow(Card.UNSPECIFIED),
    override val privateCard2: MutableStateFlow<Card> = MutableStateFlow(Card.UNSPECIFIED),
    override val availableCards: Flow<List<Card>> = flowOf(Card.deck()),
    private val onSetIsDealer: (Boolean) -> Unit = {},
    private val onSetIsHero: (Boolean) -> Unit = {},
    private val onSetHoleCard: (Int, Card) -> Unit = { _, _ -> },
    private val onSetStartingChips: (Money) -> Unit = {},
) : AppComponentContext by appComponentContext,
    ConfigureSeatComponent {
    override val isOpen = MutableStateFlow(false)

    override fun hide() {
        isOpen.value = false
    }

    override fun show() {
        isOpen.value = true
    }

    override fun setPlayerName(name: String) {
        // The write runs in a launched coroutine, so playerName changes only when componentScope
        // runs it, possibly after this method returns.
        componentScope.launch {
            playerName.update {
                name
            }
        }
    }

    override fun setPlayerChips(money: Money) {
        componentScope.launch {
            playerChips.update {
                money
            }
            // Runs in the same coroutine after playerChips already holds the new amount.
            onSetStartingChips(money)
        }
    }

    override fun setIsDealer(isDealer: Boolean) {
        onSetIsDealer(isDealer)
    }

    override fun setIsHero(isHero: Boolean) {
        onSetIsHero(isHero)
    }

    override fun setPrivateCard1(card: Card) {
        componentScope.launch {
            privateCard1.update { card }
            // Hole cards are reported with a 1-based index
            onSetHoleCard(1, card)
        }
    }

    override fun setPrivateCard2(card: Card) {
        componentScope.launch {
            privateCard2.update { card }
            onSetHoleCard(2, card)
        }
    }

    override fun save() {
        println("Save")
    }
}
