/*
 * Holds editable poker game details as state flows and derives whether they can be confirmed. Each
 * setter writes one field from a coroutine in componentScope. The combined state recomputes from
 * all six fields, and confirm passes the resulting Meta to onConfirm.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.TableMax
import gg.fennelix.money.Currency
import gg.fennelix.money.Money
import gg.fennelix.util.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

class ConfigureGameDetailsComponentImpl(
    appComponentContext: AppComponentContext,
    private val onConfirm: (
        meta: ConfigureGameDetailsComponent.Meta
    ) -> Unit
) : AppComponentContext by appComponentContext, ConfigureGameDetailsComponent {
    /**
     * Name, date and table name start null and never block confirmation; tableMax starts at MAX_6
     * and both blinds at zero dollars.
     */
    override val gameName = MutableStateFlow<String?>(null)
    override val gameDate = MutableStateFlow<LocalDateTime?>(null)
    override val tableName = MutableStateFlow<String?>(null)
    override val tableMax = MutableStateFlow(TableMax.MAX_6)
    override val bigBlind = MutableStateFlow(Money.dollars(0f))
    override val smallBlind = MutableStateFlow(Money.dollars(0f))
    /**
     * Small blind is checked before big blind, so small 0 and big 0 reports the small-blind
     * reason, while small 1 and big 0 reports the big-blind one. The initial reason shows only
     * until the first combined value arrives.
     */
    override val state = combine(
        gameName, gameDate, tableName, tableMax, bigBlind, smallBlind,
    ) { gameName, gameDate, tableName, tableMax, bigBlind, smallBlind ->
        if (smallBlind <= Currency.USD.ZERO) ConfigureGameDetailsComponent.State.CannotConfirm(
            reason = "Small blind must be larger than 0"
        )
        else if (bigBlind <= Currency.USD.ZERO) ConfigureGameDetailsComponent.State.CannotConfirm(
            reason = "Big blind must be larger than 0"
        )
        else ConfigureGameDetailsComponent.State.Confirmable(
            ConfigureGameDetailsComponent.Meta(
                gameName, gameDate, tableName, tableMax, bigBlind, smallBlind
            )
        )
    }.stateInComponent(
        initialValue = ConfigureGameDetailsComponent.State.CannotConfirm(
            reason = "All fields must be filled"
        )
    )

    /**
     * Reads the latest state value, so a setter whose coroutine has not run yet is not reflected.
     */
    override fun confirm() = when (val state = state.value) {
        is ConfigureGameDetailsComponent.State.CannotConfirm -> {}
        is ConfigureGameDetailsComponent.State.Confirmable -> onConfirm(state.meta)
    }

    /**
     * The write happens in a launched coroutine, not necessarily before this returns.
     */
    override fun setGameName(name: String) {
        componentScope.launch { gameName.update { name } }
    }

    override fun setGameDate(date: LocalDateTime) {
        componentScope.launch { gameDate.update { date } }
    }

    override fun setTableName(name: String) {
        componentScope.launch { tableName.update { name } }
    }

    override fun setTableMax(max: TableMax) {
        componentScope.launch { tableMax.update { max } }
    }

    override fun setBigBlind(blind: Money) {
        componentScope.launch { bigBlind.update { blind } }
    }

    override fun setSmallBlind(blind: Money) {
        componentScope.launch { smallBlind.update { blind } }
    }
}
