package gg.fennelix.core

import gg.fennelix.money.Money

// Orderings of amounts for the betting state, by Money.compareTo.

internal infix fun Money.lessThan(other: Money): Boolean = compareTo(other) < 0

internal infix fun Money.moreThan(other: Money): Boolean = compareTo(other) > 0

internal fun minMoney(a: Money, b: Money): Money = if (b lessThan a) b else a

internal fun maxMoney(a: Money, b: Money): Money = if (b moreThan a) b else a

/**
 * The same amount with no decimal mode: Money.dollars(Float) carries a mode whose precision fits
 * its own digits, so a chain of sums of such amounts can throw; sums of plain amounts are exact.
 */
internal fun Money.plain(): Money = currency.ZERO + this
