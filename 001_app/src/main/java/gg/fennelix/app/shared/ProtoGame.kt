package gg.fennelix.app.shared

import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent
import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.PlayerBlindBetType
import gg.fennelix.core.platforms.pokerstar.PokerStarGameMeta
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.core.platforms.pokerstar.PokerStarSeat
import gg.fennelix.core.platforms.pokerstar.PokerStarTableMeta
import gg.fennelix.money.Money

/**
 * No real game id exists for a configured game, so it is left empty. A null date becomes an empty
 * string.
 */
internal fun toGameMeta(meta: ConfigureGameDetailsComponent.Meta) = PokerStarGameMeta(
    gameId = "",
    gameName = meta.gameName.orEmpty(),
    bigBlind = meta.bigBlind,
    smallBlind = meta.smallBlind,
    gameDate = meta.gameDate?.toString().orEmpty()

)

internal fun toDealerActions(
    cardsBySeatNumber: Map<Int, Pair<Card, Card>>,
    heroSeatNumber: Int
): List<CardDealAction> {
    // Seats where either card is unknown produce no deal action, so one known card alone is
    // dropped.
    return cardsBySeatNumber.filter {
        it.value.first.isKnown() && it.value.second.isKnown()
    }.map { (seatNum, cards) ->
        val seatName = "seat-$seatNum"
        // Only the hero's seat becomes ToMe. Every other dealt seat is ToOther.
        if (seatNum == heroSeatNumber) {
            CardDealAction.ToMe(
                player = seatName,
                card1 = cards.first,
                card2 = cards.second
            )
        } else {
            CardDealAction.ToOther(
                player = seatName,
                card1 = cards.first,
                card2 = cards.second
            )
        }
    }
}

internal fun toTableMeta(
    meta: ConfigureGameDetailsComponent.Meta,
    dealerSeat: Int
) = PokerStarTableMeta(
    tableName = meta.tableName.orEmpty(),
    maxPlayers = meta.tableMax.maxPlayers,
    dealerSeat = dealerSeat
)

internal fun toBigBlind(
    bigBlindSeat: Int,
    meta: ConfigureGameDetailsComponent.Meta
) = PokerStarPlayerBlindBet(
    player = "seat-$bigBlindSeat",
    type = PlayerBlindBetType.BIG,
    amount = meta.bigBlind
)

internal fun toSmallBlind(
    smallBlindSeat: Int,
    meta: ConfigureGameDetailsComponent.Meta
) = PokerStarPlayerBlindBet(
    player = "seat-$smallBlindSeat",
    type = PlayerBlindBetType.SMALL,
    amount = meta.smallBlind
)

internal fun toSeats(
    meta: ConfigureGameDetailsComponent.Meta,
    chips: Map<Int, Money>
): List<PokerStarSeat> = buildList {
    // Seats are numbered from 1, so maxPlayers 6 gives seats 1 to 6. Chip entries with keys
    // outside that range are ignored.
    repeat(meta.tableMax.maxPlayers) { i ->
        val seatNum = i + 1
        add(PokerStarSeat(
            seatNumber = seatNum,
            player = "seat-$seatNum",
            chips = chips[seatNum] ?: Money.dollars(0.0f)
        ))
    }
}
