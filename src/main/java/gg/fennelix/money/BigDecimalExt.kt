package gg.fennelix.money

import com.ionspin.kotlin.bignum.decimal.BigDecimal
import com.ionspin.kotlin.bignum.decimal.DecimalMode
import com.ionspin.kotlin.bignum.decimal.RoundingMode

/**
 * The precision we use to allow precise calculations without rounding. The downside of this approach is that we
 * need to be wary of calculations on this number and round the numbers when needed.
 */
val precisionMode100: DecimalMode = DecimalMode(100, RoundingMode.ROUND_HALF_CEILING)
/**
 * Same half-ceiling rounding as precisionMode100, but allows up to 1000 digits of precision.
 */
val precisionMode1000: DecimalMode = DecimalMode(1000, RoundingMode.ROUND_HALF_CEILING)

val BigDecimal.precise100: BigDecimal
    get() = BigDecimal.fromBigDecimal(this, precisionMode100)

val BigDecimal.precise1000: BigDecimal
    get() = BigDecimal.fromBigDecimal(this, precisionMode1000)

/**
 * Ties round toward positive infinity, so 2.345 at 2 places gives "2.35" but -2.345 gives "-2.34".
 * The expanded string never uses exponent notation.
 */
fun BigDecimal.formatRounded(places: Int): String {
    return roundToDigitPositionAfterDecimalPoint(
        digitPosition = places.toLong(),
        roundingMode = precisionMode100.roundingMode
    ).toStringExpanded()
}
