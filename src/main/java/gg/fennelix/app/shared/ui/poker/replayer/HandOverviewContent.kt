/*
 * Lays out the overview screen: a fixed-width games list on the left, and, once a game is
 * selected, that game's replay filling the rest. The replay gets a GameComponent from
 * component.gameComponent. It shows round navigation, stepping through the selected round's
 * actions, and six seats around the board cards and pot. Every value shown is collected from
 * component flows. Clicks only call back into the components, so the screen changes when those
 * flows emit.
 */
package gg.fennelix.app.shared.ui.poker.replayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.component.poker.GameComponent
import gg.fennelix.app.shared.component.poker.GameReplayComponent
import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import gg.fennelix.app.shared.component.poker.PlayerActionReplayComponent
import gg.fennelix.app.shared.component.poker.SeatComponent
import gg.fennelix.app.shared.ui.poker.AnimatedCardUi
import gg.fennelix.app.shared.ui.poker.PlayerActionTextUi
import gg.fennelix.app.shared.ui.poker.PotUi
import gg.fennelix.core.PlayerBlindBetType

/**
 * The loaded games on the left; the selected game's replay beside them.
 */
@Composable
fun HandOverviewContent(component: HandOverviewComponent) {
    // Until the games flow emits, the list sees an empty list.
    val games = component.games.collectAsState(emptyList())
    val selectedGame = component.selectedGame.collectAsState()
    // The keys are the State holders, not their values. collectAsState returns the same State
    // across recompositions, so the list content is built once per component and reads the current
    // values itself.
    val overviewContent = remember(component, games, selectedGame) {
        PokerGameOverviewContent(component, games, selectedGame)
    }

    Row(modifier = Modifier.fillMaxSize()) {
        // The list is fixed at 440dp; the replay takes the remaining width through weight(1f).
        Box(modifier = Modifier.width(440.dp).fillMaxHeight()) {
            overviewContent(PaddingValues(8.dp))
        }
        // With no selection, only the list is shown.
        selectedGame.value?.let { game ->
            GameReplayContent(component.gameComponent(game), Modifier.weight(1f))
        }
    }
}

@Composable
private fun GameReplayContent(component: GameComponent, modifier: Modifier) {
    val replayComponent = component.replayComponent
    // selectedRound is read without an initial value, so it is always set. Its index drives both
    // the round chips and the action stepping below.
    val selectedRound by replayComponent.selectedRoundComponent.collectAsState()
    // The pot starts as null, and PotUi is skipped until a value arrives.
    val pot by component.currentPot.collectAsState(null)

    // The column scrolls vertically, since the controls plus three rows of seats can be taller
    // than the window.
    Column(
        modifier = modifier.fillMaxHeight().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RoundNavigation(replayComponent, selectedRound.index)
        // Changing the round swaps in that round's playerActionReplayComponent, so action stepping
        // always refers to the selected round.
        ActionStepping(selectedRound.playerActionReplayComponent, roundName(selectedRound.index))

        // The six seats sit in three rows: two on top, left seat, board and right seat in the
        // middle, and two at the bottom.
        Row(horizontalArrangement = Arrangement.spacedBy(48.dp)) {
            SeatUi(component.getSeatAt(SeatComponent.Position.TOP_LEFT))
            SeatUi(component.getSeatAt(SeatComponent.Position.TOP_RIGHT))
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SeatUi(component.getSeatAt(SeatComponent.Position.LEFT))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row {
                    component.deckComponent.cardComponents.forEach {
                        // Board cards use divider 1.6f, while seat cards use 2.5f.
                        AnimatedCardUi(it, divider = 1.6f)
                    }
                }
                pot?.let { PotUi(1.5f, it) }
            }
            SeatUi(component.getSeatAt(SeatComponent.Position.RIGHT))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(48.dp)) {
            SeatUi(component.getSeatAt(SeatComponent.Position.BOTTOM_LEFT))
            SeatUi(component.getSeatAt(SeatComponent.Position.BOTTOM_RIGHT))
        }
    }
}

@Composable
private fun RoundNavigation(component: GameReplayComponent, selectedIndex: Int) {
    // remember keyed on the component keeps the same handler objects across recompositions and
    // builds new ones only when the replay component changes.
    val onPrevious = remember(component) { GameReplayPreviousRound(component) }
    val onNext = remember(component) { GameReplayNextRound(component) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Previous is disabled on the first round (index 0).
        OutlinedButton(onClick = onPrevious, enabled = selectedIndex > 0) {
            Text("Previous round")
        }
        // There is one chip per round, checked when its index equals selectedIndex, so exactly one
        // is lit for a valid index.
        component.roundComponents.forEach { round ->
            FilterChip(
                selected = round.index == selectedIndex,
                onClick = { component.selectRound(round.index) },
                label = { Text(roundName(round.index)) },
            )
        }
        // With four rounds (indices 0 to 3), Next is disabled at 3. With no rounds, lastIndex is
        // -1 and Next stays disabled.
        OutlinedButton(onClick = onNext, enabled = selectedIndex < component.roundComponents.lastIndex) {
            Text("Next round")
        }
    }
}

@Composable
private fun ActionStepping(component: PlayerActionReplayComponent, roundName: String) {
    // An index of -1 means the replay is before the round's first action.
    val actionIndex by component.actionIndex.collectAsState(-1)
    val actionCount by component.actionCount.collectAsState(0)
    val hasNextAction by component.hasNextAction.collectAsState(false)
    val hasPreviousAction by component.hasPreviousAction.collectAsState(false)
    val selectedAction by component.selectedActionComponent.collectAsState(null)
    val onPrevious = remember(component) { PreviousPlayerAction(component) }
    val onNext = remember(component) { NextPlayerAction(component) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedButton(onClick = onPrevious, enabled = hasPreviousAction) {
            Text("Previous action")
        }
        // The count is shown one-based. Index -1 reads "Action 0 of 5", and index 0 reads "Action
        // 1 of 5".
        Text("Action ${actionIndex + 1} of $actionCount")
        OutlinedButton(onClick = onNext, enabled = hasNextAction) {
            Text("Next action")
        }
    }
    // With no selected action, this shows e.g. "Start of Flop" instead of an action.
    selectedAction?.let { PlayerActionTextUi(it.action) } ?: Text("Start of $roundName")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each action chip jumps straight to that action's index through goToAction.
        component.actionComponents.forEach { actionComponent ->
            FilterChip(
                selected = actionComponent.index == actionIndex,
                onClick = { component.goToAction(actionComponent.index) },
                label = { PlayerActionTextUi(actionComponent.action) },
            )
        }
    }
}

/**
 * A seat's player: name, dealer mark, chips, blind, cards, folded mark and action in the round.
 */
@Composable
private fun SeatUi(component: SeatComponent) {
    // All eight flows are collected before the null check, so every seat subscribes whether or not
    // it is occupied.
    val seat by component.seat.collectAsState()
    val dealer by component.dealer.collectAsState()
    val hero by component.hero.collectAsState()
    val remainingChips by component.remainingChips.collectAsState()
    val blindBet by component.blindBet.collectAsState()
    val folded by component.folded.collectAsState()
    val cards by component.cards.collectAsState()
    val actionInRound by component.actionInRound.collectAsState()

    // A local copy is needed because a delegated property cannot be smart-cast after the null
    // check.
    val player = seat
    if (player == null) {
        // An empty seat keeps SeatWidth, so the seat rows do not shift when a seat is vacant.
        Spacer(Modifier.width(SeatWidth))
        return
    }
    // A folded player is drawn at half opacity. The hero's card uses primaryContainer.
    Card(
        modifier = Modifier.width(SeatWidth).alpha(if (folded) 0.5f else 1f),
        colors = if (hero) {
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        },
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(player.name, fontWeight = FontWeight.Bold)
                if (dealer) {
                    Badge { Text("D") }
                }
            }
            Text("$remainingChips")
            blindBet?.let {
                // Any blind type other than SMALL is labelled "BB".
                Text("${if (it.type == PlayerBlindBetType.SMALL) "SB" else "BB"} ${it.amount}")
            }
            Row {
                // Null cards are skipped. A card that is not fully known is passed as null, so a
                // "??" card renders as an unknown card.
                listOfNotNull(cards.first, cards.second).forEach { card ->
                    AnimatedCardUi(card = card.takeIf { it.isKnown() }, divider = 2.5f)
                }
            }
            if (folded) {
                Text("Folded")
            }
            // The name is left out because the player's name already heads the card.
            actionInRound?.let { PlayerActionTextUi(it, includeName = false) }
        }
    }
}

/**
 * The same width is used for occupied seats and empty spacers.
 */
private val SeatWidth = 200.dp

/**
 * Indices 0 to 4 give the names in the same order as GameRoundState round numbers. Any other index
 * falls back, e.g. 5 gives "Round 5".
 */
private fun roundName(index: Int) =
    listOf("Preflop", "Flop", "Turn", "River", "Showdown").getOrElse(index) { "Round $index" }
