/*
 * Wraps a single game round. Its index reads through to the round's index, and it creates a child
 * component under the key playerActionReplay that replays the round's actions.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.GameRound

class GameRoundComponentImpl(
    componentContext: AppComponentContext,
    override val round: GameRound,
) : GameRoundComponent, AppComponentContext by componentContext {
    override val index: Int by round::index

    override val playerActionReplayComponent: PlayerActionReplayComponent =
        PlayerActionReplayComponentImpl(
            componentContext = childContext("playerActionReplay"),
            actions = round.actions
        )
}
