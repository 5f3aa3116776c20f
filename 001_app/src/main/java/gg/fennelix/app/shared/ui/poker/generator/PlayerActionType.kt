package gg.fennelix.app.shared.ui.poker.generator

/**
 * Actions that can be recorded for a seat while building a hand.
 */
enum class PlayerActionType {
    Fold,
    Call,
    Bet,
    Raise,
    Check,
}
