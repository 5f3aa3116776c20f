package gg.fennelix.core

import gg.fennelix.money.Money

/**
 * A hand: its [meta] data and its betting [rounds], where each round's index is its position.
 */
interface Game {
    val meta: GameMeta
    val rounds: List<GameRound>
}

interface GameMeta {
    val id: String
    val bigBlindAmount: Money
}

interface GameRound {
    val index: Int
    val actions: List<PlayerAction>
}
