/*
 * Declares the contract of a dialog that edits one seat, exposing its state as flows and offering
 * setters and actions whose default bodies do nothing, so an implementation overrides only the
 * calls it handles.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import gg.fennelix.core.SeatType
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface ConfigureSeatComponent {

    enum class State {
        SEAT,
        CARD1,
        CARD2,
    }

    val isOpen: StateFlow<Boolean>

    val playerName: StateFlow<String>

    val playerChips: StateFlow<Money>

    /**
     * Unlike most fields here, this is a nullable plain Flow, so it has no current value to read
     * without collecting.
     */
    val type: Flow<SeatType?>

    val privateCard1: StateFlow<Card>

    val privateCard2: StateFlow<Card>

    val availableCards: Flow<List<Card>>

    val isHero: Flow<Boolean>

    fun hide() = Unit

    fun show() = Unit

    fun setPlayerName(name: String) = Unit

    fun setPlayerChips(money: Money) = Unit

    fun setIsDealer(isDealer: Boolean) = Unit

    fun setIsHero(isHero: Boolean) = Unit

    fun setPrivateCard1(card: Card) = Unit

    fun setPrivateCard2(card: Card) = Unit

    fun save() = Unit
}
