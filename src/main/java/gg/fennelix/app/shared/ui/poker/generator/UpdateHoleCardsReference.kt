package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.core.Card
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to thiz that forwards a hole-card change for one seat to updateHoleCards.
 */
internal class UpdateHoleCardsReference(val thiz: Any?) :
    (Int, Int, Card) -> Any?,
    FunctionReferenceImpl(
        3,
        thiz,
        ConfigureGameInstanceComponentImpl::class.java,
        "updateHoleCards",
        "updateHoleCards(IILgg/fennelix/core/Card;)V",
        0,
    ) {
    /**
     * Throws ClassCastException unless thiz is a ConfigureGameInstanceComponentImpl.
     */
    override operator fun invoke(index: Int, seatIndex: Int, newCard: Card) =
        (thiz as ConfigureGameInstanceComponentImpl).updateHoleCards(index, seatIndex, newCard)
}
