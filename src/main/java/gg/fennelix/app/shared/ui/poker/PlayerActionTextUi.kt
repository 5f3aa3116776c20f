/*
 * Renders one poker PlayerAction as a single line of Compose text. The composable builds an
 * AnnotatedString and hands the work to a private builder extension. That extension optionally
 * writes the actor's name, then picks a phrase by the action's runtime type. Some verbs go through
 * appendMainTerm, and amounts go through appendMoney.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

import gg.fennelix.app.shared.ui.common.appendMainTerm
import gg.fennelix.app.shared.ui.common.appendMoney
import gg.fennelix.core.PlayerAction

@Composable
fun PlayerActionTextUi(playerAction: PlayerAction, includeName: Boolean = true) {
    // annotated string based text
    Text(
        text = buildAnnotatedString {
            appendPlayerAction(includeName, playerAction)
        }
    )
}


private fun AnnotatedString.Builder.appendPlayerAction(
    includeName: Boolean,
    playerAction: PlayerAction
) {
    // With includeName false, the text begins with the branch's leading space, e.g. " checked".
    if (includeName) {
        append(playerAction.name)
    }
    // Each phrase carries its own leading space so it reads straight after the name, e.g. "name
    // folded". Amounts come from a different field per type.
    when (playerAction) {
        is PlayerAction.AllIn -> {
            append(" went ")
            appendMainTerm("all-in")
        }

        is PlayerAction.Bet -> {
            appendMainTerm(" bet ")
            appendMoney(playerAction.amount)
        }

        is PlayerAction.BetAndMuckFolds -> {
            append(" bet and muck folds")
        }

        is PlayerAction.Call -> {
            appendMainTerm(" called ")
            appendMoney(playerAction.amount)
        }

        is PlayerAction.CashoutRisk -> {
            append(" cashout risk")
        }

        is PlayerAction.Check -> {
            appendMainTerm(" checked")
        }

        is PlayerAction.Collect -> {
            appendMainTerm(" collected ")
            appendMoney(playerAction.collectedAmount)
        }

        is PlayerAction.EvCashout -> {
            append(" ev cashout")
        }

        is PlayerAction.Fold -> {
            appendMainTerm(" folded")
        }

        is PlayerAction.Raise -> {
            appendMainTerm(" raised by ")
            appendMoney(playerAction.from)
        }

        is PlayerAction.ReceiveCashout -> {
            append(" receive cashout")
        }

        is PlayerAction.Return -> {
            appendMainTerm(" returned ")
            appendMoney(playerAction.returnedAmount)
        }

        is PlayerAction.Show.One -> {
            append(" show one")
        }

        is PlayerAction.Show.Two -> {
            append(" show two")
        }

        else -> {
            append(playerAction::class.simpleName ?: "Unknown")
        }
    }
}
