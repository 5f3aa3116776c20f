package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.money.Money
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to thiz that forwards a seat's new starting chips to updateStartingChips.
 */
internal class UpdateStartingChipsReference(val thiz: Any?) :
    (Int, Money) -> Any?,
    FunctionReferenceImpl(
        2,
        thiz,
        ConfigureGameInstanceComponentImpl::class.java,
        "updateStartingChips",
        "updateStartingChips(ILgg/fennelix/money/Money;)V",
        0,
    ) {
    /**
     * Throws ClassCastException unless thiz is a ConfigureGameInstanceComponentImpl.
     */
    override operator fun invoke(seatIndex: Int, newStartingChips: Money) =
        (thiz as ConfigureGameInstanceComponentImpl).updateStartingChips(seatIndex, newStartingChips)
}
