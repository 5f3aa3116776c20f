/*
 * Describes the observable state of one seat at a poker table. Each property is a read-only
 * StateFlow paired with a setter, so views collect values while a controller pushes updates. The
 * State hierarchy sorts a seat by whether it has a blind bet and whether it has acted, and
 * HasAction groups the two cases that carry an action.
 */
package gg.fennelix.app.shared.component.poker

import androidx.compose.ui.geometry.Offset
import gg.fennelix.core.Card
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBet
import gg.fennelix.core.Seat
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.StateFlow

interface SeatComponent {

    val location: Position

    val dealer: StateFlow<Boolean>

    val hero: StateFlow<Boolean>

    val seat: StateFlow<Seat?>
    /**
     * Takes no parameter, so through this interface it can only switch the dealer flag on.
     */
    fun setDealer()
    fun setHero()
    fun setSeat(seat: Seat)


    val actionInRound: StateFlow<PlayerAction?>
    fun setActionInRound(action: PlayerAction?)

    val blindBet: StateFlow<PlayerBlindBet?>
    fun setBlindBet(blindBet: PlayerBlindBet?)

    val remainingChips: StateFlow<Money>
    fun setRemainingChips(chips: Money)

    val potOffset: StateFlow<Offset>
    fun setPotOffset(offset: Offset)

    val folded: StateFlow<Boolean>
    fun setFolded(folded: Boolean)

    /**
     * Each slot of the pair is nullable on its own, and setCards replaces both slots at once.
     */
    val cards: StateFlow<Pair<Card?,Card?>>
    fun setCards(card1: Card?, card2: Card?)

    fun clear()

    fun setHovering(hovering: Boolean)
    val hovering: StateFlow<Boolean>

    fun onClick()

    enum class Position {
        LEFT,
        TOP_LEFT,
        TOP_RIGHT,
        RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    sealed interface State {
        data class HasBigBetNoAction(
            val blindBet: PlayerBlindBet
        ) : State
        data class HasBigBetAndAction(
            val blindBet: PlayerBlindBet,
            override val action: PlayerAction
        ) : HasAction
        data object HasNoBigBetNoAction : State
        data class HasNoBigBetButHasAction(
            override val action: PlayerAction
        ) : HasAction
        /**
         * Lets callers read action from either acting case with one type check.
         */
        sealed interface HasAction : State {
            val action: PlayerAction
        }
    }
}
