package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.money.Money
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to component that forwards a seat's new starting chips to updateStartingChips.
 */
internal class UpdateStartingChipsReference(val component: Any?) :
    (Int, Money) -> Any?,
    FunctionReferenceImpl(
        2,
        component,
        ConfigureGameInstanceComponentImpl::class.java,
        "updateStartingChips",
        "updateStartingChips(ILgg/fennelix/money/Money;)V",
        0,
    ) {
    /**
     * Throws ClassCastException unless component is a ConfigureGameInstanceComponentImpl.
     */
    override operator fun invoke(seatNumber: Int, chips: Money) =
        (component as ConfigureGameInstanceComponentImpl).updateStartingChips(seatNumber, chips)
}
