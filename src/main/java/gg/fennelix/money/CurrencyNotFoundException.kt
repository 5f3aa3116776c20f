/*
 * Thrown by Currency.ofSymbol when no currency has the given symbol.
 */
package gg.fennelix.money

class CurrencyNotFoundException(symbol: String) : Exception("Unknown money symbol $symbol")
