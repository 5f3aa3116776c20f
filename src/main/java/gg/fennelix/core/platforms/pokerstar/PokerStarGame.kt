package gg.fennelix.core.platforms.pokerstar

import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.Game
import gg.fennelix.core.GameMeta
import gg.fennelix.core.GameRound
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBet
import gg.fennelix.core.PlayerBlindBetType
import gg.fennelix.core.Seat
import gg.fennelix.money.Currency
import gg.fennelix.money.Money
import gg.fennelix.money.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * A hand in the shape of a PokerStars-style hand history: the table, the seats with their starting
 * [PokerStarSeat.chips], the blinds, the hole cards dealt ([dealerActions]) and the [rounds].
 * [gameExtraActions] and [preFlopRaisesWithCall] are kept as read; the betting state does not use
 * them.
 */
@Serializable
data class PokerStarGame(
    override val meta: PokerStarGameMeta,
    val table: PokerStarTableMeta,
    val gameExtraActions: List<PlayerAction>,
    val seats: List<PokerStarSeat>,
    val smallBlind: PokerStarPlayerBlindBet,
    val bigBlind: PokerStarPlayerBlindBet,
    val preFlopRaisesWithCall: List<PlayerAction>,
    val dealerActions: List<CardDealAction>,
    override val rounds: List<PokerStarGameRound>,
    val summary: PokerStarGameSummary,
) : Game

@Serializable
data class PokerStarGameMeta(
    val gameId: String,
    val gameName: String,
    @Serializable(with = MoneySerializer::class) val bigBlind: Money,
    @Serializable(with = MoneySerializer::class) val smallBlind: Money,
    val gameDate: String,
) : GameMeta {
    override val id: String get() = gameId
    override val bigBlindAmount: Money get() = bigBlind
}

/**
 * [dealerSeat] is the number of the button's seat.
 */
@Serializable
data class PokerStarTableMeta(
    val tableName: String,
    val maxPlayers: Int,
    val dealerSeat: Int,
)

@Serializable
data class PokerStarSeat(
    val seatNumber: Int,
    val player: String,
    @Serializable(with = MoneySerializer::class) val chips: Money,
) : Seat {
    override val name: String get() = player
    override val number: Int get() = seatNumber
}

@Serializable
data class PokerStarPlayerBlindBet(
    override val player: String,
    override val type: PlayerBlindBetType,
    @Serializable(with = MoneySerializer::class) override val amount: Money,
) : PlayerBlindBet

/**
 * A betting round: [state] opens it (stage and board), then come its [actions].
 */
@Serializable
data class PokerStarGameRound(
    val roundIndex: Int,
    override val actions: List<PlayerAction>,
    val state: GameRoundState,
) : GameRound {
    override val index: Int get() = roundIndex
}

/**
 * The summary of a hand: pot, rake, board ([hand]), the cards shown and the amounts won.
 */
@Serializable
data class PokerStarGameSummary(
    @Serializable(with = MoneySerializer::class) val totalPot: Money,
    @Serializable(with = MoneySerializer::class) val displayedPot: Money,
    val playersShownCardsByPlayerId: List<PlayerAction.Show>,
    @Serializable(with = MoneySerializer::class) val rake: Money,
    val hand: List<Card>,
    val winnings: List<PlayerAction.Collect>,
) {
    companion object {
        val DEFAULT: PokerStarGameSummary = PokerStarGameSummary(
            totalPot = Currency.USD.ZERO,
            displayedPot = Currency.USD.ZERO,
            playersShownCardsByPlayerId = emptyList(),
            rake = Currency.USD.ZERO,
            hand = emptyList(),
            winnings = emptyList(),
        )
    }
}
