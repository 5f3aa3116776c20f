/*
 * Sums the Money selected from each element of an Iterable or Sequence, starting from zero in the
 * given currency.
 */
package gg.fennelix.money

import com.ionspin.kotlin.bignum.decimal.BigDecimal

inline fun <T> Iterable<T>.sumOfMoney(
    currency: Currency = Currency.USD,
    selector: (T) -> Money,
): Money {
    // An empty input returns this zero; an element in another currency makes plus throw.
    var sum = Money(BigDecimal.ZERO, currency)
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

inline fun <T> Sequence<T>.sumOfMoney(
    currency: Currency = Currency.USD,
    selector: (T) -> Money,
): Money {
    var sum = Money(BigDecimal.ZERO, currency)
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
