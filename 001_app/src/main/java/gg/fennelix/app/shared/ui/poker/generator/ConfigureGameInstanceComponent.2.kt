package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.GameRoundState
import gg.fennelix.core.GameState
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.platforms.pokerstar.PokerStarGame

/**
 * -1 means no dealer seat; otherwise SetDealer goes ahead of every given edit.
 */
internal fun insertDealerSeatEdit(actions: List<Edit>, dealerSeatNumber: Int): List<Edit> =
    if (dealerSeatNumber == -1) actions
    else listOf(Edit.SetDealer(dealerSeatNumber)) + actions

/**
 * -1 means no hero seat; otherwise SetHero goes ahead of every given edit.
 */
internal fun insertHeroSeatEdit(actions: List<Edit>, heroSeatNumber: Int): List<Edit> =
    if (heroSeatNumber == -1) actions
    else listOf(Edit.SetHero(heroSeatNumber)) + actions

/**
 * With details, a HoleCards round at index 0 leads the list.
 */
internal fun insertPreFlopRoundStateEdit(
    actions: List<Edit>,
    hasDetails: Boolean,
): List<Edit> =
    if (!hasDetails) actions else listOf(
        Edit.SetRoundState(
            roundIndex = 0,
            state = GameRoundState.HoleCards,
        )
    ) + actions

/**
 * Null when the game yields no states.
 */
internal fun deriveFinalGameStateOrNull(game: PokerStarGame): GameState? =
    game.asStateSequence().lastOrNull()
