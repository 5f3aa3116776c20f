/*
 * Invokable wrapper that hands meta, edits, and the Int-keyed hole-card and stack maps to the
 * component's toProtoGame to build a ProtoGame.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.core.Card
import gg.fennelix.money.Money

private class ToProtoGameFunction(private val component: ConfigureGameInstanceComponentImpl) {
    suspend operator fun invoke(
        meta: ConfigureGameDetailsComponent.Meta,
        edits: List<Edit>,
        holeCards: Map<Int, Pair<Card, Card>>,
        stacks: Map<Int, Money>
    ): ProtoGame = component.toProtoGame(meta, edits, holeCards, stacks)
}
