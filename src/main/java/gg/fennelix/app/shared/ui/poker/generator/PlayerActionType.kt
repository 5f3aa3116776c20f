package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.GameState
import gg.fennelix.core.PlayerAction
import gg.fennelix.money.Currency

/**
 * Actions that can be recorded for a seat while building a hand.
 */
enum class PlayerActionType {
    Fold,
    Call,
    Bet,
    Raise,
    Check,
}

/**
 * The action of this type for the seat [seatNumber] in [gameState]: a call pays what the seat
 * owes, a bet starts at zero and a raise at twice the highest bet, until the user sets the amount.
 */
fun PlayerActionType.toPlayerAction(gameState: GameState?, seatNumber: Int): PlayerAction {
    val name = "seat-$seatNumber"
    val maxBet = gameState?.maxBetAmount ?: Currency.USD.ZERO
    return when (this) {
        PlayerActionType.Fold -> PlayerAction.Fold(name)
        PlayerActionType.Check -> PlayerAction.Check(name)
        PlayerActionType.Call -> PlayerAction.Call(name, maxBet - (gameState?.roundBetAmounts?.get(name) ?: maxBet.currency.ZERO))
        PlayerActionType.Bet -> PlayerAction.Bet(name, maxBet.currency.ZERO)
        PlayerActionType.Raise -> PlayerAction.Raise(name, from = maxBet, amount = maxBet * 2)
    }
}
