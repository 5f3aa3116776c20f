/*
 * Draws the table of the hand being created from the component's flows and sends clicks back to
 * the component. Each flow is collected as Compose state at the top, so a new value recomposes the
 * layout. The step in uiState selects the title and what the action bar holds, while currentEdit
 * and its validation decide whether Save is enabled and whether the effect below saves on its own.
 * Seats are split into a top row and a reversed bottom row around the board's card slots, and the
 * dialogs are emitted after the layout.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.ui.common.OutlinedMoneyField
import gg.fennelix.app.shared.ui.common.RedoButton
import gg.fennelix.app.shared.ui.common.TermTooltipBox
import gg.fennelix.app.shared.ui.common.UndoButton
import gg.fennelix.app.shared.ui.poker.AnimatedCardUi
import gg.fennelix.app.shared.ui.poker.LocalAutoSaveBoardCards
import gg.fennelix.app.shared.ui.poker.LocalAutoSaveRound
import gg.fennelix.app.shared.ui.poker.PlayerActionTextUi
import gg.fennelix.app.shared.ui.poker.PotUi
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameInstanceComponent.State
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.SeatType
import kotlin.math.roundToInt

/**
 * The table of the hand being created: the seats around the board and the pot, the history and
 * hand buttons above, the action bar of the current step below.
 */
@Composable
internal fun GameInstanceContent(component: ConfigureGameInstanceComponent) {
    val uiState by component.uiState.collectAsState()
    val meta by component.gameDetails.collectAsState()
    val seats by component.tableComponent.seatComponents.collectAsState()
    val pot by component.tableComponent.potAmount.collectAsState()
    val lastGameState by component.lastGameState.collectAsState()
    val currentEdit by component.currentEdit.collectAsState()
    val validation by component.currentEditValidationResult.collectAsState()
    val showAnnotationButton by component.showAnnotationButton.collectAsState()

    // A complete, valid board edit and the showdown edit that the component makes save themselves
    // when the settings say so, but not while edits taken back by undo wait for redo.
    val autoSaveBoardCards = LocalAutoSaveBoardCards.current
    val autoSaveRound = LocalAutoSaveRound.current
    val undoneActions by component.history.undoneActions.collectAsState()
    // Keyed on every value the block reads, so the check runs again whenever the step, the edit,
    // its validation, either setting or the undone list changes.
    LaunchedEffect(uiState, currentEdit, validation, autoSaveBoardCards, autoSaveRound, undoneActions) {
        // Only round-state edits save themselves here, so a player action is saved only through
        // the Save button.
        val edit = currentEdit as? Edit.SetRoundState ?: return@LaunchedEffect
        // Requires exactly Success: a Failure, a Complete or a null result stops here. So does any
        // undone edit, which means no automatic save happens while redo is available.
        if (validation != EditValidationResult.Success || undoneActions.isNotEmpty()) return@LaunchedEffect
        // Copied to a plain local because a delegated local can't be smart cast, and the checks
        // below need the State subtypes.
        val state = uiState
        // && binds tighter than ||, so this reads as two cases. The first is board auto-save on a
        // ConfigureRound step when the edit is for that same round, e.g. roundIndex 2 on the "Pick
        // the turn" step. The second is round auto-save on the showdown step when the edit sets
        // Showdown.
        if (autoSaveBoardCards && state is State.ConfigureRound && edit.roundIndex == state.roundIndex ||
            autoSaveRound && state is State.ConfigureShowdown && edit.state is GameRoundState.Showdown
        ) {
            component.saveCurrentEdit()
        }
    }

    // Keeps only as many seats as the chosen table holds. For example, nine seat components with
    // maxPlayers 6 give six seats. While meta is null, every seat is kept.
    val tableSeats = seats.take(meta?.tableMax?.maxPlayers ?: seats.size)
    // The top row gets the larger half: 6 seats give 3 on top, and 5 seats also give 3 on top with
    // 2 below.
    val topSeats = tableSeats.take((tableSeats.size + 1) / 2)
    // Reversed so the order continues around the table: six seats A to F lay out as A B C on top
    // and F E D below.
    val bottomSeats = tableSeats.drop(topSeats.size).reversed()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stepTitle(uiState), style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
            UndoButton(component.history)
            RedoButton(component.history)
            if (showAnnotationButton) {
                // Calls show on the annotate component; the dialog drawn by AnnotateDialog appears
                // only once its isOpen flow turns true.
                OutlinedButton(onClick = component.annotateComponent::show) { Text("Annotate") }
            }
            OutlinedButton(onClick = component::nextHand) { Text("Next hand") }
            OutlinedButton(onClick = component::endSession) { Text("End session") }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            topSeats.forEach { SeatUi(it) }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            val cardPicker = component.tableComponent.cardPickerComponent
            // Clicking a board slot first passes the slot's index and the value AnimatedCardUi
            // hands to onClick to the picker, with manual = true, and then calls show.
            component.tableComponent.deckComponent.cardComponents.forEachIndexed { index, card ->
                AnimatedCardUi(card, divider = 1.5f, onClick = {
                    cardPicker.setCard(index, it, manual = true)
                    cardPicker.show()
                })
            }
            Spacer(Modifier.width(16.dp))
            Column {
                PotUi(scale = 1.5f, targetMoney = pot)
                // The action text appears only once a game state exists and it has a current
                // action.
                lastGameState?.currentAction?.let { PlayerActionTextUi(it) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            bottomSeats.forEach { SeatUi(it) }
        }
        ActionBar(component, uiState, currentEdit, validation)
    }

    // Emits one dialog per seat, including seats beyond maxPlayers that the rows above leave out.
    seats.forEach { ConfigureSeatDialog(it.number, it.configurationDialog) }
    CardPickerDialog(component.tableComponent.cardPickerComponent)
    AnnotateDialog(component.annotateComponent)
}

/**
 * Has no else branch, so the when must cover every State case; adding a State subtype means adding
 * a title here.
 */
private fun stepTitle(state: State): String = when (state) {
    State.ConfigureDealer -> "Pick the dealer"
    State.ConfigureHero -> "Pick the hero"
    is State.ConfigurePlayerAction -> "Seat ${state.seatComponent.number} to act"
    is State.ConfigureRound -> when (state.roundIndex) {
        // Round index 1 is the flop and 2 the turn; every other index, 3 included, gets the river
        // title.
        1 -> "Pick the flop"
        2 -> "Pick the turn"
        else -> "Pick the river"
    }
    is State.ConfigureShowdown -> "Showdown"
    is State.HandOver -> "Hand over"
}

/**
 * Exhaustive like stepTitle, so a new SeatType needs a name here before this compiles.
 */
private fun seatTypeName(type: SeatType): String = when (type) {
    SeatType.THE_BUTTON -> "Button"
    SeatType.SMALL_BLIND -> "Small blind"
    SeatType.BIG_BLIND -> "Big blind"
    SeatType.UNDER_THE_GUN -> "Under the gun"
    SeatType.MIDDLE_POSITION -> "Middle position"
    SeatType.CUTOFF -> "Cutoff"
}

/**
 * Collects every seat flow and dims the card to half opacity when the seat has folded. A
 * highlighted seat gets a 3 dp tertiary border instead of the 1 dp outline. Clicks on the card or
 * on either private card all go to seat.onClick.
 */
@Composable
private fun SeatUi(seat: SeatComponent) {
    val label by seat.label.collectAsState()
    val chips by seat.playerChips.collectAsState()
    val bet by seat.betAmount.collectAsState()
    // type and isHero are collected with a starting value, null or false, which shows an empty
    // position line and no Hero tag until their first emission.
    val type by seat.type.collectAsState(null)
    val card1 by seat.privateCard1.collectAsState()
    val card2 by seat.privateCard2.collectAsState()
    val isHero by seat.isHero.collectAsState(false)
    val isFolded by seat.isFolded.collectAsState()
    val isHighlighted by seat.isHighlighted.collectAsState()
    val isPickingDealer by seat.isPickingDealer.collectAsState()
    val isPickingHero by seat.isPickingHero.collectAsState()

    OutlinedCard(
        onClick = seat::onClick,
        modifier = Modifier.width(190.dp).alpha(if (isFolded) 0.5f else 1f),
        border = if (isHighlighted) {
            BorderStroke(3.dp, MaterialTheme.colorScheme.tertiary)
        } else {
            BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
        },
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty label falls back to the seat number, e.g. "Seat 3".
                Text(
                    label.ifEmpty { "Seat ${seat.number}" },
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                if (isHero) Text("Hero", color = MaterialTheme.colorScheme.primary)
            }
            Text(type?.let(::seatTypeName) ?: "")
            // A null chip count shows just "Chips ".
            Text("Chips ${chips ?: ""}")
            Text("Bet $bet")
            Row {
                // Only known cards are passed on; an unknown card becomes null.
                AnimatedCardUi(card1?.takeIf { it.isKnown() }, divider = 2.5f, onClick = { seat.onClick() })
                AnimatedCardUi(card2?.takeIf { it.isKnown() }, divider = 2.5f, onClick = { seat.onClick() })
            }
            Text(
                when {
                    // When several flags are true at once, Folded wins over the picking hints, and
                    // dealer picking wins over hero picking.
                    isFolded -> "Folded"
                    isPickingDealer -> "Pick the dealer"
                    isPickingHero -> "Pick the hero"
                    else -> ""
                },
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * What the current step asks: the seat's action with its amount, expected value and Save, or the
 * pending round edit's validation and Save.
 */
@Composable
private fun ActionBar(
    component: ConfigureGameInstanceComponent,
    uiState: State,
    currentEdit: Edit?,
    validation: EditValidationResult?,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dealer, hero and hand-over steps fall to the empty else branch and leave the bar
        // empty.
        when (uiState) {
            is State.ConfigurePlayerAction -> {
                val edit = currentEdit as? Edit.SetPlayerAction
                val pending = edit?.action
                // Anything but a Bet or Raise selects Fold, and so does having no player-action
                // edit at all.
                val pendingType = when (pending) {
                    is PlayerAction.Bet -> PlayerActionType.Bet
                    is PlayerAction.Raise -> PlayerActionType.Raise
                    else -> PlayerActionType.Fold
                }
                val segmentContent = ActionSegmentContent(
                    pendingType,
                    component::setCurrentEdit,
                    uiState.seatComponent.number,
                    uiState.gameState,
                    currentEdit,
                )
                SingleChoiceSegmentedButtonRow {
                    // with makes segmentContent the receiver, so its invoke runs inside the
                    // segmented row's scope.
                    with(segmentContent) { invoke() }
                }
                // The amount field appears only for a pending Bet or Raise, the two actions here
                // that carry an amount.
                if (edit != null && (pending is PlayerAction.Bet || pending is PlayerAction.Raise)) {
                    // The edit changes later, so the field keeps its own amount while typing.
                    var amount by remember(edit.seatNumber, pendingType) {
                        // Keyed on seat number and action type, so switching seats or between Bet
                        // and Raise restarts the field from the edit's amount. Typing in the field
                        // does not reset it.
                        mutableStateOf(if (pending is PlayerAction.Bet) pending.amount else (pending as PlayerAction.Raise).amount)
                    }
                    OutlinedMoneyField(
                        money = amount,
                        onMoneyChange = { money ->
                            money?.let {
                                // A null money value is ignored, which keeps the last amount and
                                // edit.
                                amount = it
                                // For a raise, from is the typed total minus the table's highest
                                // bet. For example, raising to 60 over a max bet of 20 gives from
                                // = 40 and amount = 60.
                                component.setCurrentEdit(
                                    edit.copy(
                                        action = when (pending) {
                                            is PlayerAction.Bet -> pending.copy(amount = it)
                                            else -> (pending as PlayerAction.Raise).copy(
                                                from = it - uiState.gameState.maxBetAmount,
                                                amount = it,
                                            )
                                        }
                                    )
                                )
                            }
                        },
                        platformType = PlatformType.DESKTOP,
                        label = { Text(if (pending is PlayerAction.Bet) "Bet" else "Raise to") },
                        prefix = { Text("$") },
                        isError = validation is EditValidationResult.Failure,
                    )
                }
                // The EV line appears only when the edit carries an expected value.
                edit?.expectedValue?.let { ev ->
                    TermTooltipBox(
                        term = "Expected value",
                        builder = { append(": the share of the pot this action is expected to win.") },
                    ) {
                        // ev is a fraction of the pot, and roundToInt rounds halves up, so 0.375
                        // shows as "EV 38% of the pot".
                        Text("EV ${(ev * 100).roundToInt()}% of the pot")
                    }
                }
                // Fold gets no Save button, but a failure message still shows.
                ValidationAndSave(component, validation, show = pendingType != PlayerActionType.Fold)
            }

            is State.ConfigureRound, is State.ConfigureShowdown -> {
                // Save appears only once a round-state edit is pending. The auto-save effect above
                // may save that edit without a click.
                ValidationAndSave(component, validation, show = currentEdit is Edit.SetRoundState)
            }

            else -> {}
        }
    }
}

/**
 * Shows any failure message, and then Save if show is true. Save is enabled for Success or
 * Complete, and disabled while the result is null or a Failure.
 */
@Composable
private fun ValidationAndSave(
    component: ConfigureGameInstanceComponent,
    validation: EditValidationResult?,
    show: Boolean,
) {
    (validation as? EditValidationResult.Failure)?.let {
        Text(it.message, color = MaterialTheme.colorScheme.error)
    }
    if (show) {
        Button(
            onClick = component::saveCurrentEdit,
            enabled = validation != null && validation !is EditValidationResult.Failure,
        ) {
            Text("Save")
        }
    }
}

@Composable
private fun AnnotateDialog(component: AnnotateComponent) {
    val isOpen by component.isOpen.collectAsState()
    // Returns before anything is emitted while closed, so the annotation text is collected only
    // while the dialog is open.
    if (!isOpen) return
    // Passed as a State rather than a read value, so the reads happen inside AnnotateUiContent.
    val annotationText = component.annotationText.collectAsState()
    Dialog(onDismissRequest = component::hide) {
        Surface(shape = MaterialTheme.shapes.large) {
            AnnotateUiContent(Modifier, component, annotationText, LocalClipboardManager.current)
        }
    }
}
