/*
 * Animates a Money value in Compose by mapping it to one float and back through a converter chosen
 * by the target's currency. If the caller keeps the shared default spring, a spring is rebuilt;
 * the default threshold is 0.01 in the target's currency. Each converter rebuilds values with its
 * own fixed currency.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import gg.fennelix.money.Currency
import gg.fennelix.money.Money

@Composable
fun animateMoneyAsState(
    targetValue: Money,
    animationSpec: AnimationSpec<Money> = defaultAnimation,
    visibilityThreshold: Money? = targetValue.currency.tryFromFloat(0.01f),
    label: String = "MoneyAnimation",
    finishedListener: ((Money) -> Unit)? = null,
): State<Money> {
    // The shared default spring is rebuilt so it honours the given visibility threshold
    val animSpec =
        if (animationSpec === defaultAnimation) remember(visibilityThreshold) {
            // Keyed on the threshold, so the spring is rebuilt only when the threshold changes.
            spring(visibilityThreshold = visibilityThreshold)
        } else animationSpec
    return animateValueAsState(
        targetValue,
        targetValue.currency.VectorConverter,
        animSpec,
        visibilityThreshold,
        label,
        finishedListener
    )
}

/**
 * Checked by identity, so an equal spring passed in is used as given.
 */
private val defaultAnimation = spring<Money>()

private val UsdConverter = TwoWayConverter<Money, AnimationVector1D>({
    AnimationVector1D(it.toFloat())
}, {
    Currency.USD.tryFromFloat(it.value)
})

private val EurConverter = TwoWayConverter<Money, AnimationVector1D>({
    AnimationVector1D(it.toFloat())
}, {
    Currency.EUR.tryFromFloat(it.value)
})

/**
 * The when has no else branch, so a new Currency entry needs a converter here.
 */
val Currency.VectorConverter: TwoWayConverter<Money, AnimationVector1D>
    get() {
        return when(this) {
            Currency.EUR -> EurConverter
            Currency.USD -> UsdConverter
        }
    }
