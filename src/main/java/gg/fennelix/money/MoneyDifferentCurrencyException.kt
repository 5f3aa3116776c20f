/*
 * Thrown by Money's arithmetic and comparison when the operands have different currencies.
 */
package gg.fennelix.money

class MoneyDifferentCurrencyException : Exception("Cannot perform operations on money with different currencies") {
}
