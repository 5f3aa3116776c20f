/*
 * Holds a card picker's state in state flows and passes picks and saves to callbacks from the
 * owner. setCard records the slot index, the card and whether the pick was automatic, then calls
 * onSetCard. saveCard reports the last recorded pair through onSaveCard. Each change runs in a
 * coroutine launched in componentScope.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class CardPickerComponentImpl(
    appComponentContext: AppComponentContext,
    private val onSetCard: (index: Int, card: Card) -> Unit = { _, _ -> },
    private val onSaveCard: (index: Int, card: Card) -> Unit = { _, _ -> },
    availableCards: Flow<List<Card>> = flowOf(Card.deck())
) : AppComponentContext by appComponentContext, CardPickerComponent {
    override val availableCards: Flow<List<Card>> = availableCards

    override val isOpen = MutableStateFlow(false)
    override val isAutoSwitch = MutableStateFlow(false)
    override val card = MutableStateFlow(Card.UNSPECIFIED)
    // -1 means no slot is picked yet, so saveCard before any setCard passes -1 and
    // Card.UNSPECIFIED.
    override val cardIndex = MutableStateFlow(-1)

    override fun setCard(index: Int, card: Card, manual: Boolean) {
        componentScope.launch {
            cardIndex.value = index
            // A manual pick turns auto-switch off, and any other pick turns it on.
            isAutoSwitch.value = !manual
            // The qualifier sets the card field rather than the card parameter.
            this@CardPickerComponentImpl.card.value = card
            onSetCard(index, card)
        }
    }

    override fun saveCard() {
        componentScope.launch {
            onSaveCard(cardIndex.value, card.value)
        }
    }

    override fun show() {
        componentScope.launch {
            isOpen.value = true
        }
    }

    override fun hide() {
        componentScope.launch {
            isOpen.value = false
        }
    }
}
