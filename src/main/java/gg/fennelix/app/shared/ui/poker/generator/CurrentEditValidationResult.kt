/*
 * Validates an optional edit: no edit gives null, a missing game state or meta gives a labelled
 * Failure, otherwise edit.validate runs.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.GameState

private class CurrentEditValidationResult {
    operator fun invoke(edit: Edit?, gameState: GameState?, meta: ConfigureGameDetailsComponent.Meta?) =
        if (edit == null) null else gameState?.let { meta?.run { edit.validate(meta, gameState) } ?: EditValidationResult.Failure("No meta") }
            ?: EditValidationResult.Failure("No game state")
}
