package gg.fennelix.core

import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.util.product
import kotlin.random.Random

/**
 * The deck less the cards dealt: hole cards, cards shown and the board.
 */
fun Game.remainingCards(): List<Card> {
    val dealt = dealtCards()
    return Card.deck().filter { it !in dealt }
}

/**
 * The expected share of the pot (0 to 1) for the seat [seatNumber] taking [action] in [game]: 0 for
 * a fold, otherwise its chance to win against the players still in, ties split. Unknown cards (the
 * board to come, hole cards not dealt in the game) are enumerated exactly when two or fewer are
 * missing, else sampled [SAMPLES] times with a fixed seed. Only a [PokerStarGame] has the cards;
 * any other game gives 0.5.
 */
fun calculateEv(game: Game, seatNumber: Int, action: PlayerAction): Float {
    if (action is PlayerAction.Fold) return 0f
    val pokerStarGame = game as? PokerStarGame ?: return 0.5f
    val player = pokerStarGame.seats.firstOrNull { it.seatNumber == seatNumber }?.player ?: return 0f
    val state = asStateSequence(pokerStarGame).last()
    if (player in state.playersFolded) return 0f
    val contenders = (state.remainingPlayers + player).distinct()
    if (contenders.size == 1) return 1f

    val holeCards = pokerStarGame.holeCardsByPlayer()
    val known = contenders.map { holeCards[it].orEmpty().take(2) }
    val board = state.roundState.cards.filter { it.isKnown() }.take(5)
    val missingHole = known.map { 2 - it.size }
    val missing = missingHole.sum() + 5 - board.size
    val deck = pokerStarGame.remainingCards()
    if (deck.size < missing) return 0.5f

    val me = contenders.indexOf(player)
    // Shares the pot of one deal of the missing cards: the first ones fill the hole cards in order,
    // the rest the board.
    fun share(extra: List<Card>): Float {
        var next = 0
        val ranks = known.mapIndexed { i, cards ->
            val hole = cards + extra.subList(next, next + missingHole[i])
            next += missingHole[i]
            hole
        }.map { hole -> HandRanker.rank(hole, board + extra.subList(next, extra.size)) }
        val best = ranks.max()
        val winners = ranks.count { it == best }
        return if (ranks[me] == best) 1f / winners else 0f
    }

    val deals: Sequence<List<Card>> = when (missing) {
        0 -> sequenceOf(emptyList())
        1 -> deck.asSequence().map { listOf(it) }
        2 -> deck.product(deck).filter { (a, b) -> a != b }.map { (a, b) -> listOf(a, b) }
        else -> {
            val random = Random(SEED)
            generateSequence { deck.shuffled(random).take(missing) }.take(SAMPLES)
        }
    }
    var total = 0.0
    var count = 0
    for (deal in deals) {
        total += share(deal)
        count++
    }
    return (total / count).toFloat()
}

private const val SEED = 7
private const val SAMPLES = 2000

/** Known hole cards by player: dealt, or shown. */
private fun PokerStarGame.holeCardsByPlayer(): Map<String, List<Card>> {
    val cards = mutableMapOf<String, List<Card>>()
    rounds.flatMap { it.actions }.filterIsInstance<PlayerAction.Show>().forEach { show ->
        cards[show.name] = when (show) {
            is PlayerAction.Show.One -> listOf(show.card)
            is PlayerAction.Show.Two -> listOf(show.card1, show.card2)
        }
    }
    dealerActions.forEach { cards[it.player] = listOf(it.card1, it.card2) }
    return cards.mapValues { (_, list) -> list.filter { it.isKnown() }.distinct() }
}

/** Every known card dealt in [this] game. */
private fun Game.dealtCards(): Set<Card> = buildSet {
    if (this@dealtCards is PokerStarGame) {
        holeCardsByPlayer().values.forEach { addAll(it) }
        rounds.forEach { addAll(it.state.cards) }
    }
    rounds.flatMap { it.actions }.forEach { action ->
        when (action) {
            is PlayerAction.Show.One -> add(action.card)
            is PlayerAction.Show.Two -> addAll(listOf(action.card1, action.card2))
            else -> {}
        }
    }
}.filter { it.isKnown() }.toSet()
