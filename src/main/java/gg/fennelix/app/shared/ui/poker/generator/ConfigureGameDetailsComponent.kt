/*
 * Declares the contract for a component that edits a poker game's details. Each field is exposed
 * as a StateFlow with a matching setter, and state reports whether the current values can be
 * confirmed, holding either a reason or a Meta snapshot.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.TableMax
import gg.fennelix.money.Money
import gg.fennelix.money.MoneySerializer
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

interface ConfigureGameDetailsComponent {

    val state : StateFlow<State>

    val gameName : StateFlow<String?>
    val gameDate : StateFlow<LocalDateTime?>
    val tableName : StateFlow<String?>
    val tableMax : StateFlow<TableMax>
    val bigBlind : StateFlow<Money>
    val smallBlind : StateFlow<Money>

    /**
     * These setters and confirm have empty default bodies, so an implementation that does not
     * override one ignores the call.
     */
    fun setGameName(name : String) {}
    fun setGameDate(date : LocalDateTime) {}
    fun setTableName(name : String) {}
    fun setTableMax(max : TableMax) {}
    fun setBigBlind(blind : Money) {}
    fun setSmallBlind(blind : Money) {}
    fun confirm() {}

    /**
     * A default Meta has no name, date or table name, a six-seat table, and blinds of 0.10 and
     * 0.05 dollars; the date serializes as ISO-8601 text.
     */
    @Serializable
    data class Meta(
        val gameName : String? = null,
        @Serializable(with = LocalDateTimeIso8601Serializer::class) val gameDate : LocalDateTime? = null,
        val tableName : String? = null,
        val tableMax : TableMax = TableMax.MAX_6,
        @Serializable(with = MoneySerializer::class) val bigBlind : Money = Money.dollars(0.1f),
        @Serializable(with = MoneySerializer::class) val smallBlind : Money = Money.dollars(0.05f),
    )

    sealed class State {

        class CannotConfirm(val reason : String) : State()
        class Confirmable(val meta : Meta) : State()
    }
}
