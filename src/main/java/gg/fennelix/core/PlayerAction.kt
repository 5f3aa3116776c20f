package gg.fennelix.core

import gg.fennelix.money.Money
import gg.fennelix.money.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * An action of the player [name] during a hand.
 */
@Serializable
sealed interface PlayerAction {
    val name: String

    /**
     * Puts the player's whole stack in.
     */
    @Serializable
    data class AllIn(override val name: String) : PlayerAction

    /**
     * Opens the betting of a round with [amount].
     */
    @Serializable
    data class Bet(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val amount: Money,
    ) : PlayerAction

    @Serializable
    data class BetAndMuckFolds(override val name: String) : PlayerAction

    /**
     * Matches the highest bet; [amount] is what the call adds (the state takes what is owed,
     * at most the stack).
     */
    @Serializable
    data class Call(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val amount: Money,
    ) : PlayerAction

    @Serializable
    data class CashoutRisk(override val name: String) : PlayerAction

    /**
     * Adds [amount] (which may be negative) to the pot.
     */
    @Serializable
    data class ChangePot(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val amount: Money,
    ) : PlayerAction

    @Serializable
    data class Check(override val name: String) : PlayerAction

    /**
     * The player takes [collectedAmount] from the pot.
     */
    @Serializable
    data class Collect(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val collectedAmount: Money,
    ) : PlayerAction

    @Serializable
    data class EvCashout(override val name: String) : PlayerAction

    @Serializable
    data class Fold(override val name: String) : PlayerAction

    /**
     * Raises by [from] to the round total [amount].
     */
    @Serializable
    data class Raise(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val from: Money,
        @Serializable(with = MoneySerializer::class) val amount: Money,
    ) : PlayerAction

    @Serializable
    data class ReceiveCashout(override val name: String) : PlayerAction

    /**
     * An uncalled bet of [returnedAmount] goes back to the player.
     */
    @Serializable
    data class Return(
        override val name: String,
        @Serializable(with = MoneySerializer::class) val returnedAmount: Money,
    ) : PlayerAction

    /**
     * The player shows one or both hole cards.
     */
    @Serializable
    sealed interface Show : PlayerAction {

        @Serializable
        data class One(override val name: String, val card: Card) : Show

        @Serializable
        data class Two(override val name: String, val card1: Card, val card2: Card) : Show
    }
}
