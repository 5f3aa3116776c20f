package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to component that forwards a hole-card change for one seat to updateHoleCards.
 */
internal class UpdateHoleCardsReference(val component: Any?) :
    (Int, Int, Card) -> Any?,
    FunctionReferenceImpl(
        3,
        component,
        ConfigureGameInstanceComponentImpl::class.java,
        "updateHoleCards",
        "updateHoleCards(IILgg/fennelix/core/Card;)V",
        0,
    ) {
    /**
     * Throws ClassCastException unless component is a ConfigureGameInstanceComponentImpl.
     */
    override operator fun invoke(seatNumber: Int, index: Int, card: Card) =
        (component as ConfigureGameInstanceComponentImpl).updateHoleCards(seatNumber, index, card)
}
