/*
 * Holds the card-picking dialogs of the hand generator. CardPickerDialog and ConfigureSeatDialog
 * both return early while their component is closed; otherwise they read its state flows and offer
 * cards through CardGrid. CardGrid lays out the whole deck and leaves gaps for cards that cannot
 * be chosen. The seat dialog keeps a local step that switches between the seat form and a grid for
 * the first or second hole card. A pick sets that card on the component and returns to the form.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import gg.fennelix.app.shared.ui.poker.AnimatedCardUi
import gg.fennelix.app.shared.ui.poker.CardUi
import gg.fennelix.core.Card

/**
 * The board-card picker: the cards still available; a pick fills the picker's slot.
 */
@Composable
internal fun CardPickerDialog(component: CardPickerComponent) {
    val isOpen by component.isOpen.collectAsState()
    // Returning before the other flows are collected means a closed dialog collects only isOpen.
    if (!isOpen) return
    val cardIndex by component.cardIndex.collectAsState()
    // Until availableCards emits, the grid gets an empty list and shows only gaps.
    val cards by component.availableCards.collectAsState(emptyList())

    // Setting usePlatformDefaultWidth to false lets the dialog grow to the width of the 13-card
    // rows instead of the platform's default width.
    Dialog(onDismissRequest = component::hide, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // cardIndex is 0-based, so index 0 is titled Board card 1.
                Text("Board card ${cardIndex + 1}", style = MaterialTheme.typography.titleMedium)
                CardGrid(cards) { component.setCard(cardIndex, it) }
                TextButton(onClick = component::hide, modifier = Modifier.align(Alignment.End)) {
                    Text("Close")
                }
            }
        }
    }
}

/**
 * A seat's dialog: player name, starting chips and the two hole cards, each chosen among the cards
 * still available.
 */
@Composable
internal fun ConfigureSeatDialog(number: Int, component: ConfigureSeatComponent) {
    val isOpen by component.isOpen.collectAsState()
    if (!isOpen) return
    val card1 by component.privateCard1.collectAsState()
    val card2 by component.privateCard2.collectAsState()
    val available by component.availableCards.collectAsState(emptyList())
    // step is held with remember, so it resets to SEAT each time the dialog is closed and opened
    // again, because the early return takes it out of composition.
    var step by remember { mutableStateOf(ConfigureSeatComponent.State.SEAT) }

    Dialog(onDismissRequest = component::hide, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(shape = MaterialTheme.shapes.large) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Seat $number", style = MaterialTheme.typography.headlineSmall)
                when (step) {
                    ConfigureSeatComponent.State.SEAT -> {
                        EditedTextField(component.playerName.value, "Player name", component::setPlayerName)
                        EditedMoneyField(component.playerChips.value, "Starting chips", component::setPlayerChips)
                        Text("Hole cards")
                        Row {
                            // takeIf passes null for an unknown card, so that slot shows the card
                            // back; a click opens the grid for that slot.
                            AnimatedCardUi(card1.takeIf { it.isKnown() }, divider = 2f, onClick = {
                                step = ConfigureSeatComponent.State.CARD1
                            })
                            AnimatedCardUi(card2.takeIf { it.isKnown() }, divider = 2f, onClick = {
                                step = ConfigureSeatComponent.State.CARD2
                            })
                        }
                        TextButton(onClick = component::hide, modifier = Modifier.align(Alignment.End)) {
                            Text("Close")
                        }
                    }

                    ConfigureSeatComponent.State.CARD1, ConfigureSeatComponent.State.CARD2 -> {
                        Text(if (step == ConfigureSeatComponent.State.CARD1) "First hole card" else "Second hole card")
                        // Both current hole cards are removed from the choices, so one seat cannot
                        // hold the same card twice; this also hides the card already in the slot
                        // being changed.
                        CardGrid(available - card1 - card2) {
                            if (step == ConfigureSeatComponent.State.CARD1) {
                                component.setPrivateCard1(it)
                            } else {
                                component.setPrivateCard2(it)
                            }
                            // After either pick the dialog goes back to the seat form.
                            step = ConfigureSeatComponent.State.SEAT
                        }
                        TextButton(
                            onClick = { step = ConfigureSeatComponent.State.SEAT },
                            modifier = Modifier.align(Alignment.End),
                        ) {
                            Text("Back")
                        }
                    }
                }
            }
        }
    }
}

/**
 * The deck, a suit per row; cards not in [cards] leave their place empty.
 */
@Composable
private fun CardGrid(cards: List<Card>, onPick: (Card) -> Unit) {
    Column {
        // Rows are taken 13 at a time from Card.deck(), so the layout follows that deck's order.
        Card.deck().chunked(13).forEach { suit ->
            Row {
                suit.forEach { card ->
                    if (card in cards) {
                        CardUi(card.rank, card.suit, Modifier.clickable { onPick(card) }, divider = 2.5f)
                    } else {
                        // The spacer is 44 by 64 dp, the size of a card at divider 2.5 (110 / 2.5
                        // and 160 / 2.5), so gaps keep the grid aligned.
                        Spacer(Modifier.size(width = 44.dp, height = 64.dp))
                    }
                }
            }
        }
    }
}
