package gg.fennelix.util

import kotlin.math.pow
import kotlin.math.roundToLong

fun String.dropNonFloatingPointDigits(): String {
    var string = this
    var dotCount = string.count { it == '.' }

    var failsafe = 100

    // Cut off everything from the last dot until at most one dot remains
    while (dotCount > 1 && failsafe-- > 0) {
        // Example: "v1.2.3" is cut to "v1.2", then filtered to "1.2".
        string = string.substringBeforeLast('.')
        dotCount = string.count { it == '.' }
    }

    return string.filter { it.isDigit() || it == '.' }
}

fun Double.roundTo(numFractionDigits: Int): Double {
    val factor = 10.0.pow(numFractionDigits)
    // roundToLong throws on NaN and clamps past Long range; 1.25 to one digit: 12.5 → 13 → 1.3.
    val inflatedValue = (this*factor).roundToLong()

    return inflatedValue / factor
}

fun Double.format(numFractionDigits: Int): String {
    return roundTo(numFractionDigits = numFractionDigits).toString()
}

fun Float.roundTo(numFractionDigits: Int): Float {
    return this.toDouble().roundTo(numFractionDigits).toFloat()
}

fun Float.format(numFractionDigits: Int): String {
    return this.roundTo(numFractionDigits = numFractionDigits).toString()
}
