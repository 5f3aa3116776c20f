/*
 * Feeds the game-details form in previews from one default Meta. The state and every field flow
 * start from that same meta, so the fields agree with each other. Because the state is
 * Confirmable, the form shows no CannotConfirm reason.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.TableMax
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDateTime

/**
 * Fixed details for previews: a confirmable six-max game with the default blinds.
 */
data object FakeConfigureGameDetailsComponent : ConfigureGameDetailsComponent {
    /**
     * Single source for every flow below, so changing its defaults changes all of them together.
     */
    private val meta = ConfigureGameDetailsComponent.Meta()

    override val state: StateFlow<ConfigureGameDetailsComponent.State> =
        MutableStateFlow(ConfigureGameDetailsComponent.State.Confirmable(meta))
    override val gameName: StateFlow<String?> = MutableStateFlow(meta.gameName)
    override val gameDate: StateFlow<LocalDateTime?> = MutableStateFlow(meta.gameDate)
    override val tableName: StateFlow<String?> = MutableStateFlow(meta.tableName)
    override val tableMax: StateFlow<TableMax> = MutableStateFlow(meta.tableMax)
    override val bigBlind: StateFlow<Money> = MutableStateFlow(meta.bigBlind)
    override val smallBlind: StateFlow<Money> = MutableStateFlow(meta.smallBlind)
}
