package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label of an action segment: one word per action type.
 */
fun ActionSegmentLabel(action: PlayerActionType): @Composable () -> Unit = {
    Text(
        when (action) {
            PlayerActionType.Fold -> "Fold"
            PlayerActionType.Call -> "Call"
            PlayerActionType.Bet -> "Bet"
            PlayerActionType.Raise -> "Raise"
            PlayerActionType.Check -> "Check"
        }
    )
}
