/*
 * Serializable hand-creation states: a table-configuration step with no data, and a
 * game-configuration step carrying its Meta.
 */
package gg.fennelix.app.shared.ui.poker.generator

import kotlinx.serialization.Serializable

@Serializable
sealed interface HandCreationState {

    @Serializable
    data object ConfigureTable : HandCreationState

    @Serializable
    data class ConfigureGame(
        val meta: ConfigureGameDetailsComponent.Meta,
    ) : HandCreationState
}
