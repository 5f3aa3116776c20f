package gg.fennelix.app.shared.ui.poker.generator

/**
 * Outcome of checking a pending [Edit]: [Complete] is a valid player action whose expected value
 * is known.
 */
sealed interface EditValidationResult {
    data object Success : EditValidationResult

    data class Failure(val message: String) : EditValidationResult

    data class Complete(val expectedValue: Float) : EditValidationResult
}
