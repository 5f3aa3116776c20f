/*
 * Builds test fixtures for hand tests. cards turns space-separated two-character text into Card
 * values by matching each rank letter and suit letter, usd makes dollar Money from decimal text,
 * and round wraps one street's actions in a PokerStarGameRound. hand then puts those rounds into a
 * full PokerStarGame with a fixed table, blinds and seats, and turns each seat's hole-card text
 * into a deal action. A test calls round once for each street and passes the results to hand, with
 * optional hole cards and chip counts.
 */
package gg.fennelix.core

import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGameMeta
import gg.fennelix.core.platforms.pokerstar.PokerStarGameRound
import gg.fennelix.core.platforms.pokerstar.PokerStarGameSummary
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.core.platforms.pokerstar.PokerStarSeat
import gg.fennelix.core.platforms.pokerstar.PokerStarTableMeta
import gg.fennelix.money.Money

/** Cards from text such as "Ah Td 2c". */
internal fun cards(text: String): List<Card> = text.split(" ").map { card ->
    Card(Rank.entries.first { it.letter == card.take(1) }, CardSuit.entries.first { it.letter == card[1] })
}

/**
 * The text is parsed as a Float before it goes to Money.dollars, so text that is not a number
 * throws NumberFormatException.
 */
internal fun usd(amount: String): Money = Money.dollars(amount.toFloat())

/**
 * The vararg actions become a list in the order given, so a test can write round(1, state, a, b)
 * instead of building the list itself.
 */
internal fun round(index: Int, state: GameRoundState, vararg actions: PlayerAction) =
    PokerStarGameRound(roundIndex = index, actions = actions.toList(), state = state)

/**
 * A 6-max hand shaped as ProtoGame.toGameOrNull builds it: dealer seat 1, blinds $0.05/$0.10 from
 * seats 2 and 3, players "seat-N" with [chips] (seats 5 and 6 empty), hole cards by seat number.
 */
internal fun hand(
    vararg rounds: PokerStarGameRound,
    holeCards: Map<Int, String> = emptyMap(),
    chips: List<String> = listOf("10", "10", "10", "10", "0", "0"),
) = PokerStarGame(
    meta = PokerStarGameMeta(gameId = "", gameName = "", bigBlind = usd("0.10"), smallBlind = usd("0.05"), gameDate = ""),
    table = PokerStarTableMeta(tableName = "", maxPlayers = 6, dealerSeat = 1),
    gameExtraActions = emptyList(),
    seats = chips.mapIndexed { i, amount -> PokerStarSeat(seatNumber = i + 1, player = "seat-${i + 1}", chips = usd(amount)) },
    smallBlind = PokerStarPlayerBlindBet(player = "seat-2", type = PlayerBlindBetType.SMALL, amount = usd("0.05")),
    bigBlind = PokerStarPlayerBlindBet(player = "seat-3", type = PlayerBlindBetType.BIG, amount = usd("0.10")),
    preFlopRaisesWithCall = emptyList(),
    dealerActions = holeCards.map { (seat, text) ->
        val (card1, card2) = cards(text)
        // Each hole-card entry becomes a deal to another player, not to the hero. The
        // destructuring needs at least two cards in the text and ignores any after the second.
        CardDealAction.ToOther(player = "seat-$seat", card1 = card1, card2 = card2)
    },
    rounds = rounds.toList(),
    summary = PokerStarGameSummary.DEFAULT,
)
