/*
 * Turns a game set up in the editor into a PokerStarGame; the editor's input is its metadata, a
 * list of edits, and the hole cards and chip stacks of each seat. The top-level helpers map each
 * piece to a PokerStar type and name every player "seat-N". ProtoGame.toGameOrNull combines these
 * pieces, folds the edits into rounds and replays the result with asStateSequence to get the final
 * pot and remaining players. It then appends a Collect for the winner. The fold check and the
 * winner id both compare against these "seat-N" strings, so player names must keep that form
 * everywhere.
 */
package gg.fennelix.app.shared

import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent
import gg.fennelix.app.shared.ui.poker.generator.Edit
import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.HandRank
import gg.fennelix.core.HandRanker
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBetType
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGameMeta
import gg.fennelix.core.platforms.pokerstar.PokerStarGameRound
import gg.fennelix.core.platforms.pokerstar.PokerStarGameSummary
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.core.platforms.pokerstar.PokerStarSeat
import gg.fennelix.core.platforms.pokerstar.PokerStarTableMeta
import gg.fennelix.money.Money
import gg.fennelix.money.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * gameId is left empty, a missing game name or date becomes an empty string, and the date is
 * stored in its toString form.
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
    // A seat is dealt cards only when both of its cards are known; a seat with even one unknown
    // card gets no deal action, and if that seat is the hero there is no ToMe action either.
    return cardsBySeatNumber.filter {
        it.value.first.isKnown() && it.value.second.isKnown()
    }.map { (seatNum, cards) ->
        val seatName = "seat-$seatNum"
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
    // One seat is made for each table position, numbered from 1 to maxPlayers. A seat with no chip
    // entry gets zero dollars, so every seat exists even when it is empty.
    repeat(meta.tableMax.maxPlayers) { i ->
        val seatNum = i + 1
        add(PokerStarSeat(
            seatNumber = seatNum,
            player = "seat-$seatNum",
            chips = chips[seatNum] ?: Money.dollars(0.0f)
        ))
    }
}

@Serializable
data class ProtoGame(
    private val meta: ConfigureGameDetailsComponent.Meta,
    private val actions: List<Edit>,
    private val privateCardsBySeatNumber: Map<Int, Pair<Card, Card>>,
    private val playerChipsBySeatNumber: Map<Int, @Serializable(with = MoneySerializer::class) Money>,
) {
    fun toGameOrNull(): PokerStarGame? {
        // A dealer and a hero must each be set exactly once; if either edit is missing or appears
        // twice, the result is null.
        val dealer = actions.filterIsInstance<Edit.SetDealer>().singleOrNull() ?: return null
        val hero = actions.filterIsInstance<Edit.SetHero>().singleOrNull() ?: return null

        // Seats are 1-based; the blinds are the two seats after the dealer.
        val dealerSeat = dealer.seatNumber
        // Example with 6 seats: dealer 6 gives sb = (5+1) rem 6 + 1 = 1 and bb = (5+2) rem 6 + 1 =
        // 2. Dealer 2 gives sb 3 and bb 4.
        val sbSeat = ((dealerSeat - 1) + 1).rem(meta.tableMax.maxPlayers) + 1
        val bbSeat = ((dealerSeat - 1) + 2).rem(meta.tableMax.maxPlayers) + 1

        // The game is built first with no rounds and the DEFAULT summary; both are filled in
        // below, once the edits have been replayed.
        var updatedGame = PokerStarGame(
            meta = toGameMeta(meta),
            table = toTableMeta(meta, dealerSeat),
            gameExtraActions = emptyList(),
            seats = toSeats(meta, playerChipsBySeatNumber),
            smallBlind = toSmallBlind(sbSeat, meta),
            bigBlind = toBigBlind(bbSeat, meta),
            preFlopRaisesWithCall = emptyList(),
            dealerActions = toDealerActions(privateCardsBySeatNumber, hero.seatNumber),
            rounds = emptyList(),
            summary = PokerStarGameSummary.DEFAULT,
        )

        val updatedRounds = mutableListOf<PokerStarGameRound>()
        // Edits are applied in list order. A SetRoundState opens a new round and each
        // SetPlayerAction is appended to the latest round, so the order of the edits decides which
        // round each action lands in.
        actions.forEach { action ->
            when (action) {
                is Edit.SetDealer -> {}
                is Edit.SetHero -> {}
                is Edit.SetPlayerAction -> {
                    val playerAction = action.action
                    // An action that comes before any SetRoundState creates an implicit HoleCards
                    // round with index 0.
                    val round = updatedRounds.removeLastOrNull()
                        ?: PokerStarGameRound(roundIndex = 0, actions = emptyList(), state = GameRoundState.HoleCards)
                    updatedRounds.add(
                        round.copy(actions = round.actions + playerAction)
                    )
                }

                is Edit.SetRoundState -> updatedRounds.add(
                    PokerStarGameRound(
                        roundIndex = action.roundIndex,
                        actions = emptyList(),
                        state = action.state,
                    )
                )
            }
        }

        updatedGame = updatedGame.copy(rounds = updatedRounds)

        // Replays the assembled game. The last state holds the final pot, the board and the
        // remaining and folded players; it is null when the replay yields no state.
        val lastState = asStateSequence(updatedGame).lastOrNull()
        // With no replayed state the DEFAULT summary is kept. Otherwise both the total and the
        // displayed pot are set to the final pot, rake is zero, and no winnings or shown cards are
        // recorded.
        val summary = lastState?.let {
            PokerStarGameSummary(
                totalPot = it.potTotal,
                displayedPot = it.potTotal,
                playersShownCardsByPlayerId = emptyList(),
                rake = Money.dollars(0.0f),
                hand = it.roundState.cards,
                winnings = emptyList(),
            )
        } ?: updatedGame.summary

        var lastRound = updatedGame.rounds.lastOrNull()
        // The one player left who has not folded collects the whole pot, in the last round.
        val soleWinnerId = lastState?.remainingPlayers?.singleOrNull()
        // Otherwise a Collect is added only when the last round is a Showdown.
        if (lastRound?.state !is GameRoundState.Showdown && soleWinnerId == null) {
            lastRound = null
        }

        if (lastState != null && lastRound != null) {
            // At showdown the best hand of the players still in collects the whole pot.
            val board = lastRound.state.cards
            // A seat whose "seat-N" name is among the folded players is left out, and a seat with
            // no recorded cards can never be a contender.
            val contenders = privateCardsBySeatNumber.filterKeys { "seat-$it" !in lastState.playersFolded }
            val bySeatNumber: Map<Int, HandRank> = contenders.mapValues { (_, privateCards) ->
                HandRanker.rank(
                    holeCards = listOf(privateCards.first, privateCards.second),
                    community = board
                )
            }
            data class Candidate(val seatNumber: Int, val ranking: HandRank)

            // Hands are compared by their HandRank ordering. On a tie, maxByOrNull keeps the first
            // such candidate in map iteration order, so the pot goes to one seat and is not split.
            val winnerCandidate = bySeatNumber
                .map { (seatNumber, ranking) ->
                    Candidate(seatNumber, ranking)
                }
                .maxByOrNull(Candidate::ranking)
            // No winner appears only at a showdown where no private cards were recorded, and then
            // only the summary is updated.
            val winnerId = soleWinnerId ?: winnerCandidate?.let { "seat-${it.seatNumber}" }
            if (winnerId != null) {
                // The winner collects the whole final pot with no rake taken off, and dropLast(1)
                // followed by the append puts the updated last round in place of the old one.
                val collectAction = PlayerAction.Collect(name = winnerId, collectedAmount = lastState.potTotal)
                lastRound = lastRound.copy(
                    actions = lastRound.actions + collectAction,
                )
                updatedGame = updatedGame.copy(
                    rounds = updatedGame.rounds.dropLast(1) + lastRound,
                    summary = summary,
                )
            } else {
                updatedGame = updatedGame.copy(
                    summary = summary,
                )
            }
        } else {
            updatedGame = updatedGame.copy(
                summary = summary,
            )
        }

        return updatedGame
    }
}
