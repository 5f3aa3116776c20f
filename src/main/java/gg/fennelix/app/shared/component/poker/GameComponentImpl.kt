package gg.fennelix.app.shared.component.poker

import androidx.compose.ui.geometry.Offset
import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.Game
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerReference
import gg.fennelix.core.Seat
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Replays [game]: whenever the selected round or action changes, the seats, the board and the pot
 * show the betting state after that action.
 */
class GameComponentImpl(
    componentContext: AppComponentContext,
    override val game: Game,
) : GameComponent, AppComponentContext by componentContext {

    // Seats, dealer and hole cards are only known to the PokerStarGame model, which every game is.
    private val pokerStarGame = game as PokerStarGame

    private val states = asStateSequence(game).toList()

    override val replayComponent = GameReplayComponentImpl(childContext("replay"), game.rounds)

    override val deckComponent = DeckComponentImpl(childContext("deck"), List(5) { Card.UNSPECIFIED })

    override val currentPot = MutableStateFlow(game.meta.bigBlindAmount.currency.ZERO)

    override val potOffset = MutableStateFlow(Offset.Zero)

    private val seatComponents = SeatComponent.Position.entries.associateWith {
        SeatComponentImpl(childContext("seat-${it.name}"), it)
    }

    init {
        val heroNumber = pokerStarGame.seats.firstOrNull { it.isMe() }?.number ?: 5
        pokerStarGame.seats.forEach { seat ->
            seatComponents.getValue(seat.seatLocation(heroNumber)).run {
                setSeat(seat)
                if (seat.number == pokerStarGame.table.dealerSeat) setDealer()
                if (seat.isMe()) setHero()
            }
        }
        componentScope.launch {
            replayComponent.selectedRoundComponent
                .flatMapLatest { round ->
                    round.playerActionReplayComponent.actionIndex.map { round.index to it }
                }
                .collect { (roundIndex, actionIndex) -> showStateAt(roundIndex, actionIndex) }
        }
    }

    override fun setPotOffset(offset: Offset) {
        potOffset.value = offset
    }

    override fun getSeatAt(seatLocation: SeatComponent.Position): SeatComponent =
        seatComponents.getValue(seatLocation)

    /**
     * The state after action [actionIndex] of round [roundIndex] (-1: the round's start). The
     * sequence's states carry their round and that round's actions so far, which identify them.
     */
    private fun showStateAt(roundIndex: Int, actionIndex: Int) {
        val state = states.firstOrNull {
            it.roundIndex == roundIndex && it.previousActions.size == actionIndex + 1
        } ?: return
        val actionsSoFar = game.rounds.take(roundIndex).flatMap { it.actions } + state.previousActions

        seatComponents.values.forEach { seatComponent ->
            val name = seatComponent.seat.value?.name ?: return@forEach
            seatComponent.setRemainingChips(state.playerStacks.getValue(name))
            seatComponent.setBlindBet(
                listOf(pokerStarGame.smallBlind, pokerStarGame.bigBlind).firstOrNull { it.player == name },
            )
            seatComponent.setActionInRound(state.previousActions.lastOrNull { it.name == name })
            seatComponent.setFolded(name in state.playersFolded)
            val dealt = pokerStarGame.dealerActions.firstOrNull { it.player == name }
            // Cards dealt to others stay face down (unknown) until they are shown.
            val (card1, card2) = when (val shown = actionsSoFar.lastOrNull { it.name == name && it is PlayerAction.Show }) {
                is PlayerAction.Show.Two -> shown.card1 to shown.card2
                is PlayerAction.Show.One -> shown.card to Card.UNSPECIFIED
                else -> if (dealt is CardDealAction.ToMe) {
                    dealt.card1 to dealt.card2
                } else {
                    Card.UNSPECIFIED to Card.UNSPECIFIED
                }
            }
            seatComponent.setCards(card1, card2)
        }

        deckComponent.cardComponents.forEachIndexed { index, cardComponent ->
            val card = state.roundState.cards.getOrElse(index) { Card.UNSPECIFIED }
            cardComponent.setCard(card)
            cardComponent.setBacksideFacing(!card.isKnown())
        }

        currentPot.value = state.potTotal
    }
}

/**
 * Case-insensitive, so "Hero" and "HERO" also count.
 */
private fun PlayerReference.isMe() = name.equals("hero", ignoreCase = true)

/**
 * The hero takes BOTTOM_RIGHT; the other seats follow clockwise in seat-number order from the hero,
 * in [SeatComponent.Position]'s order. A hand without a hero counts as one with the hero in seat 5,
 * which keeps seat N at the N-th position.
 */
private fun Seat.seatLocation(heroNumber: Int): SeatComponent.Position {
    val positions = SeatComponent.Position.entries
    val heroIndex = positions.indexOf(SeatComponent.Position.BOTTOM_RIGHT)
    return positions[Math.floorMod(number - heroNumber + heroIndex, positions.size)]
}
