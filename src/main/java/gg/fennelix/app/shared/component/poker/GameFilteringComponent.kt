/*
 * Describes a flow of game filters, each with a label, an on/off flag and a predicate over Game;
 * toggle takes one of the emitted filters.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.Game
import kotlinx.coroutines.flow.Flow

interface GameFilteringComponent {
    /**
     * Static and Dynamic are data classes, so equality compares the lambda by reference as well as
     * label and enabled.
     */
    sealed interface Filter {
        val label: String
        val enabled: Boolean
        val gameCondition: (Game) -> Boolean

        data class Static(
            override val label: String,
            override val enabled: Boolean,
            override val gameCondition: (Game) -> Boolean,
        ) : Filter

        data class Dynamic(
            override val label: String,
            override val enabled: Boolean,
            override val gameCondition: (Game) -> Boolean,
        ) : Filter
    }

    val filters: Flow<List<Filter>>

    fun toggle(filter: Filter)
}
