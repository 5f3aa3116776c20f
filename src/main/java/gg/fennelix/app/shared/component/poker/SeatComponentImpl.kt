/*
 * Backs each seat property with a MutableStateFlow exposed directly as the interface's StateFlow,
 * so every setter is a single value assignment that observers receive as a new emission. Clicks go
 * to the handleClick lambda passed at construction, which does nothing by default, and the
 * component context is forwarded by delegation. clear puts the seat back to its starting values.
 */
package gg.fennelix.app.shared.component.poker

import androidx.compose.ui.geometry.Offset
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBet
import gg.fennelix.core.Seat
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.MutableStateFlow

class SeatComponentImpl(
    componentContext: AppComponentContext,
    override val location: SeatComponent.Position,
    private val handleClick: () -> Unit = {},
) : SeatComponent, AppComponentContext by componentContext {

    // Declaring these as MutableStateFlow narrows the interface's StateFlow type, so code holding
    // SeatComponentImpl itself can assign values without going through the setters.
    override val seat = MutableStateFlow<Seat?>(null)
    override val dealer = MutableStateFlow(false)
    override val actionInRound = MutableStateFlow<PlayerAction?>(null)
    override val blindBet = MutableStateFlow<PlayerBlindBet?>(null)
    // Zero dollars is also the value clear restores, so a cleared seat matches a new one.
    override val remainingChips = MutableStateFlow(Money.dollars(0f))
    override val potOffset = MutableStateFlow(Offset.Zero)
    override val folded = MutableStateFlow(false)
    override val cards = MutableStateFlow<Pair<Card?, Card?>>(null to null)

    override val hovering = MutableStateFlow(false)
    override val hero = MutableStateFlow(false)

    override fun setDealer() {
        dealer.value = true
    }

    override fun setHero() {
        hero.value = true
    }

    override fun setSeat(seat: Seat) {
        this.seat.value = seat
    }

    override fun setBlindBet(blindBet: PlayerBlindBet?) {
        this.blindBet.value = blindBet
    }

    override fun setActionInRound(action: PlayerAction?) {
        actionInRound.value = action
    }

    override fun setRemainingChips(chips: Money) {
        remainingChips.value = chips
    }

    override fun setPotOffset(offset: Offset) {
        potOffset.value = offset
    }

    override fun setFolded(folded: Boolean) {
        this.folded.value = folded
    }

    override fun setCards(card1: Card?, card2: Card?) {
        cards.value = card1 to card2
    }

    override fun setHovering(hovering: Boolean) {
        this.hovering.value = hovering
    }

    override fun onClick() {
        handleClick()
    }

    // Resets each flow to its initial value except hero, which keeps whatever setHero set. A
    // StateFlow already holding the reset value emits nothing new, because StateFlow skips equal
    // values.
    override fun clear() {
        seat.value = null
        dealer.value = false
        actionInRound.value = null
        blindBet.value = null
        remainingChips.value = Money.dollars(0f)
        potOffset.value = Offset.Zero
        folded.value = false
        cards.value = null to null
        hovering.value = false
    }
}
