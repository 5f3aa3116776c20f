package gg.fennelix.app.shared

import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent
import gg.fennelix.app.shared.ui.poker.generator.Edit
import gg.fennelix.core.Card
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.HandRank
import gg.fennelix.core.HandRanker
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGameRound
import gg.fennelix.core.platforms.pokerstar.PokerStarGameSummary
import gg.fennelix.money.Money
import gg.fennelix.money.MoneySerializer
import kotlinx.serialization.Serializable

@Serializable
data class ProtoGame(
    private val meta: ConfigureGameDetailsComponent.Meta,
    private val actions: List<Edit>,
    private val privateCardsBySeatNumber: Map<Int, Pair<Card, Card>>,
    private val playerChipsBySeatNumber: Map<Int, @Serializable(with = MoneySerializer::class) Money>,
) {
    fun toGameOrNull(): PokerStarGame? {
        // Returns null unless exactly one SetDealer and one SetHero are present, so zero or
        // duplicate markers give no game.
        val dealer = actions.filterIsInstance<Edit.SetDealer>().singleOrNull() ?: return null
        val hero = actions.filterIsInstance<Edit.SetHero>().singleOrNull() ?: return null

        // Seats are 1-based; the blinds are the two seats after the dealer.
        val dealerSeat = dealer.seatNumber
        // Wraps past the last seat, with no check for empty seats. With maxPlayers 6 and dealer 6,
        // the small blind is (5 + 1) % 6 + 1 = 1 and the big blind is (5 + 2) % 6 + 1 = 2.
        val sbSeat = ((dealerSeat - 1) + 1).rem(meta.tableMax.maxPlayers) + 1
        val bbSeat = ((dealerSeat - 1) + 2).rem(meta.tableMax.maxPlayers) + 1

        val game = PokerStarGame(
            meta = meta.toGameMeta(),
            table = meta.toTableMeta(dealerSeat),
            gameExtraActions = emptyList(),
            seats = meta.toSeats(playerChipsBySeatNumber),
            smallBlind = sbSeat.toSmallBlind(meta),
            bigBlind = bbSeat.toBigBlind(meta),
            preFlopRaisesWithCall = emptyList(),
            dealerActions = privateCardsBySeatNumber.toDealerActions(hero.seatNumber),
            rounds = emptyList(),
            summary = PokerStarGameSummary.DEFAULT,
        )

        var updatedGame = game
        val updatedRounds = mutableListOf<PokerStarGameRound>()
        actions.forEach { action ->
            when (action) {
                is Edit.SetDealer -> {}
                is Edit.SetHero -> {}
                is Edit.SetPlayerAction -> {
                    val playerAction = action.action
                    // A player action that comes before any SetRoundState opens round 0 in
                    // HoleCards state. Later actions go into the most recently opened round.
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

        // If the state sequence is empty, the summary falls back to PokerStarGameSummary.DEFAULT.
        val lastState = asStateSequence(updatedGame).lastOrNull()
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
        // A Collect is added only when the last round is a Showdown. Otherwise the pot is
        // summarised but not awarded.
        if (lastRound?.state !is GameRoundState.Showdown) {
            lastRound = null
        }

        if (lastState != null && lastRound != null) {
            // At showdown the best hand collects the whole pot.
            val board = lastRound.state.cards
            val bySeatNumber: Map<Int, HandRank> = privateCardsBySeatNumber.mapValues { (_, privateCards) ->
                HandRanker.rank(
                    holeCards = listOf(privateCards.first, privateCards.second),
                    community = board
                )
            }
            data class Candidate(val seatNumber: Int, val ranking: HandRank)

            // Ties are not split: maxByOrNull keeps the first seat in map order with the top rank,
            // and that seat gets the whole pot.
            val winnerCandidate = bySeatNumber
                .map { (seatNumber, ranking) ->
                    Candidate(seatNumber, ranking)
                }
                .maxByOrNull(Candidate::ranking)
            // -1 appears only when no private cards were recorded, and then only the summary is
            // updated.
            val winnerSeatNumber = winnerCandidate?.seatNumber ?: -1
            if (winnerSeatNumber != -1) {
                val winnerId = "seat-$winnerSeatNumber"
                val collectAction = PlayerAction.Collect(id = winnerId, amount = lastState.potTotal)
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
