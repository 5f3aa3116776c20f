package gg.fennelix.core

import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGameRound
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.money.Currency
import gg.fennelix.money.Money

/**
 * The betting state of a hand at one moment. Players are keyed by name ("seat-N" in hand creation).
 */
data class GameState(
    val roundState: GameRoundState = GameRoundState.HoleCards,
    val roundIndex: Int = 0,
    /** This round's actions so far. */
    val previousActions: List<PlayerAction> = emptyList(),
    /** The last action of this round; null when the round has none yet. */
    val currentAction: PlayerAction? = null,
    /** The seat to act; null when the round's betting is closed. */
    val nextSeat: Seat? = null,
    val playerStacks: Map<String, Money> = emptyMap(),
    /** What each player has put in during this round. */
    val roundBetAmounts: Map<String, Money> = emptyMap(),
    val playersFolded: Set<String> = emptySet(),
    val potTotal: Money = Currency.USD.ZERO,
    /** The seats dealt in, by seat number. */
    internal val seats: List<Seat> = emptyList(),
    /** Players who have acted since the last bet or raise of this round. */
    internal val playersActed: Set<String> = emptySet(),
) {
    private val zero: Money get() = potTotal.currency.ZERO

    /** Players dealt in who have not folded. */
    val remainingPlayers: List<String> get() = seats.map { it.name }.filter { it !in playersFolded }

    val remainingPlayerCount: Int get() = remainingPlayers.size

    /** The round's highest bet. */
    val maxBetAmount: Money get() = roundBetAmounts.values.fold(zero, ::maxMoney)

    fun canCheck(id: String): Boolean = canAct(id) && !(betOf(id) lessThan maxBetAmount)

    fun canCall(id: String): Boolean = canAct(id) && betOf(id) lessThan maxBetAmount

    /** The player has chips beyond the call and someone else can still answer. */
    fun canRaise(id: String): Boolean = canAct(id) &&
        stackOf(id) moreThan maxBetAmount - betOf(id) &&
        seats.any { it.name != id && canAct(it.name) }

    private fun stackOf(id: String): Money = playerStacks[id] ?: zero

    private fun betOf(id: String): Money = roundBetAmounts[id] ?: zero

    /** Dealt in, not folded and not all-in. */
    private fun canAct(id: String): Boolean =
        seats.any { it.name == id } && id !in playersFolded && stackOf(id) moreThan zero

    /** Still owes a call, or has not acted while another player can answer. */
    private fun needsToAct(id: String): Boolean = canAct(id) &&
        (betOf(id) lessThan maxBetAmount || (id !in playersActed && seats.count { canAct(it.name) } >= 2))

    /** The first seat clockwise after seat number [after] that must act, or null if betting is closed. */
    internal fun nextToAct(after: Int): Seat? {
        if (remainingPlayerCount <= 1) return null
        val (later, earlier) = seats.partition { it.number > after }
        return (later + earlier).firstOrNull { needsToAct(it.name) }
    }

    /** Moves [added] from [name]'s stack into the round's bets and the pot. */
    internal fun put(name: String, added: Money): GameState = copy(
        playerStacks = playerStacks + (name to stackOf(name) - added),
        roundBetAmounts = roundBetAmounts + (name to betOf(name) + added),
        potTotal = potTotal + added,
    )

    internal fun post(blind: PokerStarPlayerBlindBet): GameState =
        put(blind.player, minMoney(blind.amount.plain(), stackOf(blind.player)))

    /** Opens [round]: a new stage with the round's bets cleared; the first seat after [dealerSeat] acts. */
    internal fun opening(round: PokerStarGameRound, dealerSeat: Int): GameState {
        val opened = copy(
            roundState = round.state,
            roundIndex = round.roundIndex,
            previousActions = emptyList(),
            currentAction = null,
            nextSeat = null,
            roundBetAmounts = emptyMap(),
            playersActed = emptySet(),
        )
        return if (round.state is GameRoundState.Showdown) opened else opened.copy(nextSeat = opened.nextToAct(dealerSeat))
    }

    /** The state after [action]. */
    internal fun after(action: PlayerAction): GameState {
        val name = action.name
        val stack = stackOf(name)
        val bet = betOf(name)
        val moved = when (action) {
            is PlayerAction.Fold -> copy(playersFolded = playersFolded + name)
            is PlayerAction.Call -> put(name, minMoney(stack, maxMoney(maxBetAmount - bet, zero)))
            is PlayerAction.Bet -> put(name, minMoney(stack, action.amount.plain()))
            is PlayerAction.Raise -> put(name, minMoney(stack, maxMoney(action.amount.plain() - bet, zero)))
            is PlayerAction.AllIn -> put(name, stack)
            is PlayerAction.Return -> copy(
                playerStacks = playerStacks + (name to stack + action.returnedAmount.plain()),
                roundBetAmounts = roundBetAmounts + (name to maxMoney(bet - action.returnedAmount.plain(), zero)),
                potTotal = potTotal - action.returnedAmount.plain(),
            )
            is PlayerAction.Collect -> copy(
                playerStacks = playerStacks + (name to stack + action.collectedAmount.plain()),
                potTotal = potTotal - action.collectedAmount.plain(),
            )
            is PlayerAction.ChangePot -> copy(potTotal = potTotal + action.amount.plain())
            else -> this
        }.copy(previousActions = previousActions + action, currentAction = action)
        val isBetting = action is PlayerAction.Fold || action is PlayerAction.Check || action is PlayerAction.Call ||
            action is PlayerAction.Bet || action is PlayerAction.Raise || action is PlayerAction.AllIn
        if (!isBetting) return moved
        val acted = moved.copy(playersActed = if (moved.maxBetAmount moreThan maxBetAmount) setOf(name) else playersActed + name)
        val actorSeat = seats.firstOrNull { it.name == name }?.number ?: nextSeat?.number ?: 0
        return acted.copy(nextSeat = acted.nextToAct(actorSeat))
    }
}

/**
 * The states of [game]: after the blinds, then after each round opens (from the flop on) and after
 * each action. Only a [PokerStarGame] has a betting state; any other game gives no states.
 */
fun asStateSequence(game: Game): Sequence<GameState> {
    val pokerStarGame = game as? PokerStarGame ?: return emptySequence()
    return sequence {
        var state = pokerStarGame.initialState()
        yield(state)
        for (round in pokerStarGame.rounds) {
            if (round.state is GameRoundState.HoleCards) {
                state = state.copy(roundIndex = round.roundIndex)
            } else {
                state = state.opening(round, pokerStarGame.table.dealerSeat)
                yield(state)
            }
            for (action in round.actions) {
                state = state.after(action)
                yield(state)
            }
        }
    }
}

/** The same as [asStateSequence] of this game. */
@JvmName("stateSequence")
fun Game.asStateSequence(): Sequence<GameState> = asStateSequence(this)

/**
 * The blinds posted, the seat after the big blind to act. A seat is dealt in when it has chips, is
 * dealt cards or acts.
 */
private fun PokerStarGame.initialState(): GameState {
    val zero = bigBlind.amount.currency.ZERO
    val involved = buildSet {
        dealerActions.forEach { add(it.player) }
        rounds.forEach { round -> round.actions.forEach { add(it.name) } }
    }
    val dealtIn = seats.filter { it.chips moreThan zero || it.player in involved }.sortedBy { it.seatNumber }
    val posted = GameState(
        playerStacks = seats.associate { it.player to it.chips.plain() },
        potTotal = zero,
        seats = dealtIn,
    ).post(smallBlind).post(bigBlind)
    val bigBlindSeat = seats.firstOrNull { it.player == bigBlind.player }?.seatNumber ?: table.dealerSeat
    return posted.copy(nextSeat = posted.nextToAct(bigBlindSeat))
}
