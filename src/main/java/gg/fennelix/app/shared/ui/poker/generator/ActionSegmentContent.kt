/*
 * Shows the action choices for one seat as segments inside a single-choice segmented button row,
 * and reports a tap through onPendingActionChange. A seat whose action is a raise or bet gets one
 * segment, and tapping it reports null. Any other action gets a list of legal actions, worked out
 * from the game state, and each tap reports an Edit.SetPlayerAction for the seat. The invoke
 * operator can only be called from within a SingleChoiceSegmentedButtonRowScope.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import gg.fennelix.core.GameState
import gg.fennelix.money.Currency

internal class ActionSegmentContent(
    private val action: PlayerActionType,
    private val onPendingActionChange: (Edit?) -> Unit,
    private val seatNumber: Int,
    private val gameState: GameState?,
    private val currentEdit: Edit?,
) {
    @Composable
    operator fun SingleChoiceSegmentedButtonRowScope.invoke() {
        when (action) {
            // A pending bet or raise is shown as a single selected segment that clears the edit.
            PlayerActionType.Raise, PlayerActionType.Bet -> {
                // Keyed on the callback, so the click lambda is rebuilt only when the callback
                // changes.
                val onClick = remember(onPendingActionChange) {
                    { onPendingActionChange(null) }
                }
                // itemShape(0, 1) is the shape of the only item in a row of one.
                SegmentedButton(
                    selected = true,
                    onClick = onClick,
                    shape = SegmentedButtonDefaults.itemShape(0, 1),
                    label = ActionSegmentLabel(action),
                )
            }

            else -> {
                // For seat 3 this id is "seat-3", and it is what every GameState query below is
                // asked about.
                val playerId = "seat-$seatNumber"
                // Rebuilt only when the seat or game state changes; with a null game state the
                // list holds just Fold.
                val playerActions = remember(seatNumber, gameState) {
                    buildList {
                        add(PlayerActionType.Fold)
                        val state = gameState
                        if (state != null) {
                            // Check and Call never appear together: if both are allowed, only
                            // Check is offered.
                            if (state.canCheck(playerId)) {
                                add(PlayerActionType.Check)
                            } else if (state.canCall(playerId)) {
                                add(PlayerActionType.Call)
                            }
                            if (state.canRaise(playerId)) {
                                // If maxBetAmount equals zero the raise option is labelled Bet,
                                // otherwise Raise.
                                if (state.maxBetAmount == Currency.USD.ZERO) {
                                    add(PlayerActionType.Bet)
                                } else {
                                    add(PlayerActionType.Raise)
                                }
                            }
                        }
                    }
                }
                // With Fold, Check and Bet, indexes 0 to 2 and size 3 give the first, middle and
                // last segment shapes.
                playerActions.forEachIndexed { index, actionType ->
                    SegmentedButton(
                        selected = false,
                        onClick = remember(
                            onPendingActionChange,
                            actionType,
                            gameState,
                            seatNumber,
                            currentEdit
                        ) {
                            {
                                // The game state and seat used here are remember keys, so the
                                // lambda never converts with stale values.
                                val playerAction = actionType.toPlayerAction(gameState, seatNumber)
                                // The expected value carries over only from an existing
                                // SetPlayerAction edit, and a null annotation becomes empty.
                                onPendingActionChange(
                                    Edit.SetPlayerAction(
                                        seatNumber = seatNumber,
                                        action = playerAction,
                                        expectedValue = (currentEdit as? Edit.SetPlayerAction)?.expectedValue,
                                        annotation = currentEdit?.annotation.orEmpty(),
                                    )
                                )
                            }
                        },
                        shape = SegmentedButtonDefaults.itemShape(index, playerActions.size),
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                        label = ActionSegmentLabel(actionType),
                    )
                }
            }
        }
    }
}
