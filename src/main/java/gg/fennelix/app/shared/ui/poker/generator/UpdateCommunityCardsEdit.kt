/*
 * Turns a community-card change into a SetRoundState edit for the round after currentRoundState,
 * stores it through setCurrentEdit, and then, if auto-switching, moves tableComponent's card
 * picker to the next slot or hides it.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState

internal fun ConfigureGameInstanceComponentImpl.updateCommunityCardsEdit(
    currentRoundState: GameRoundState,
    newCards: List<Card>,
    card: Card,
    autoSwitch: Boolean,
    index: Int,
) {
    // No last game state gives 1; a last state at roundIndex 2 gives 3.
    val roundIndex = (lastGameState.value?.roundIndex ?: 0) + 1
    // Advance to the next round, keeping as many community cards as it shows
    val state = when (currentRoundState) {
        // For example, HoleCards with five new cards becomes a Flop holding the first three; a
        // Showdown is kept as it is.
        GameRoundState.HoleCards -> GameRoundState.Flop(
            newCards.take(3),
        )

        is GameRoundState.Flop -> GameRoundState.Turn(
            newCards.take(4),
        )

        is GameRoundState.Turn -> GameRoundState.River(
            newCards.take(5),
        )

        is GameRoundState.River -> GameRoundState.Showdown(
            newCards.take(5),
        )

        is GameRoundState.Showdown -> currentRoundState
    }
    val edit = Edit.SetRoundState(
        state = state,
        roundIndex = roundIndex,
    ).also {
        setCurrentEdit(it)
    }
    // The edit is already stored, so an unknown card or autoSwitch off still records it but leaves
    // the picker unchanged.
    if (!card.isKnown() || !autoSwitch) return
    // Last community card slot that the new round may fill
    val maxIndex = when (edit.state) {
        is GameRoundState.Flop -> 2
        is GameRoundState.Turn -> 3
        is GameRoundState.River -> 4
        is GameRoundState.Showdown -> 4
        else -> 0
    }
    // For example, a Flop has maxIndex 2, so index 1 opens slot 2, showing newCards[2] or
    // UNSPECIFIED, while index 2 hides the picker.
    val nextIndex = index + 1
    if (nextIndex <= maxIndex) {
        val nextCard = newCards.getOrNull(nextIndex) ?: Card.UNSPECIFIED
        tableComponent.cardPickerComponent.setCard(nextIndex, nextCard)
        tableComponent.cardPickerComponent.show()
    } else {
        tableComponent.cardPickerComponent.hide()
    }
}
