/*
 * Money pairs a BigDecimal amount with a Currency and implements the bignum BigNumber interface by
 * delegating each operation to the amount and rewrapping the result with copy, so the currency is
 * carried along. Binary operations first check that both operands share a currency and throw
 * MoneyDifferentCurrencyException otherwise. Text goes out through the currency's format and comes
 * back through parse, which MoneySerializer relies on.
 */
package gg.fennelix.money

import com.ionspin.kotlin.bignum.BigNumber
import com.ionspin.kotlin.bignum.decimal.BigDecimal
import com.ionspin.kotlin.bignum.decimal.RoundingMode
import gg.fennelix.util.findDestructured
import kotlinx.serialization.Serializable

/**
 * Instances of this class represent a representation of money
 * with a certain amount and currency
 *
 **/
@Serializable(with = MoneySerializer::class)
public data class Money(
    val amount: BigDecimal,
    val currency: Currency
) : BigNumber<Money> {

    /**
     * Converts the float with the currency's decimal mode, so precision and rounding come from the
     * currency rather than a fixed setting.
     */
    constructor(amount: Float, currency: Currency) : this(
        BigDecimal.fromFloat(amount, currency.decimalMode),
        currency
    )

    /**
     * The text depends entirely on Currency.format; MoneySerializer writes this string, so parse
     * must be able to read it back.
     */
    override fun toString(): String {
        return this.currency.format(this)
    }

    /**
     * Rounds to two decimals with the currency's rounding mode, then forces exactly two fraction
     * digits: a plain string of "7" becomes "7.00" and "12.5" becomes "12.50".
     */
    fun formatAmount(): String {
        val amountString = amount.roundToDigitPositionAfterDecimalPoint(2, currency.decimalMode.roundingMode).toPlainString()
        val split = amountString.split(".")
        // A plain string with more than one dot is rejected with IllegalArgumentException.
        val (beforeDecimal, afterDecimal) = when (split.size) {
            1 -> listOf(split[0], "00")
            2 -> split
            else -> throw IllegalArgumentException("Invalid amount string: ${amountString}")
        }
        return beforeDecimal + "." + afterDecimal.padEnd(2, '0')
    }

    override fun abs() = copy(amount = amount.abs())

    /**
     * Money operands must share a currency and compare by amount; any other value is passed
     * unchanged to BigDecimal.compareTo.
     */
    override operator fun compareTo(other: Any): Int {
        if (other is Money) {
            requireSameCurrency(other)
        }
        return amount.compareTo(other =
            if (other is Money) other.amount else  other
        )
    }

    /**
     * The currency itself serves as the factory the bignum library uses to create new Money
     * values.
     */
    override fun getCreator(): BigNumber.Creator<Money> = currency

    override fun isZero(): Boolean {
        return amount.isZero()
    }

    override fun negate() = copy(amount = amount.negate())

    override fun numberOfDecimalDigits(): Long {
        return amount.numberOfDecimalDigits()
    }

    override fun pow(exponent: Long): Money = copy(amount = amount.pow(exponent))

    override fun pow(exponent: Int) = copy(amount = amount.pow(exponent))

    /**
     * Only the amount is overwritten; the currency reference is left as it is.
     */
    override fun secureOverwrite() {
        amount.secureOverwrite()
    }

    override fun signum(): Int {
        return amount.signum()
    }

    override fun toString(base: Int): String {
        return amount.toString(base)
    }

    override fun unaryMinus() = copy(amount = amount.unaryMinus())

    operator fun minus(other: Money) = subtract(other)

    override fun subtract(other: Money): Money {
        requireSameCurrency(other)
        return copy(amount = amount.subtract(other.amount))
    }

    operator fun rem(other: Money) = remainder(other)

    override fun remainder(other: Money): Money {
        requireSameCurrency(other)
        return copy(amount = amount.remainder(other.amount))
    }

    operator fun times(other: Money) = multiply(other)

    /**
     * Wraps the integer in Money of this same currency so the check in multiply passes; for
     * example 2.50 USD times 3 gives 7.50 USD.
     */
    operator fun times(other: Int) = times(Money(BigDecimal.fromInt(other), currency))

    override fun multiply(other: Money): Money {
        requireSameCurrency(other)
        // Only multiply and divide pass the currency's decimal mode; add, subtract, remainder and
        // divideAndRemainder use the library's default arithmetic.
        return copy(amount = amount.multiply(other.amount, currency.decimalMode))
    }

    override fun divideAndRemainder(other: Money): Pair<Money, Money> {
        requireSameCurrency(other)
        // Both the quotient and the remainder take this Money's currency.
        val (divide, remainder) = amount.divideAndRemainder(other.amount)
        return Money(divide, currency) to Money(remainder, currency)
    }

    operator fun div(other: Money) = divide(other)

    override fun divide(other: Money): Money {
        requireSameCurrency(other)
        return copy(amount = amount.divide(other.amount, currency.decimalMode))
    }

    operator fun plus(other: Money) = add(other)

    override fun add(other: Money): Money {
        requireSameCurrency(other)
        return copy(amount = amount.add(other.amount))
    }

    private fun requireSameCurrency(other: Money) {
        if (currency != other.currency) throw MoneyDifferentCurrencyException()
    }

    /**
     * Rounds half toward the ceiling to two places, whatever the currency's rounding mode, and
     * passes false so the conversion may lose precision instead of requiring an exact value.
     */
    fun toFloat(): Float {
        return amount.roundToDigitPositionAfterDecimalPoint(2, RoundingMode.ROUND_HALF_CEILING).floatValue(false)
    }

    companion object {

        fun dollars(amount: BigDecimal) = Money(amount, Currency.USD)
        fun dollars(amount: Float) = Money(amount, Currency.USD)

        fun euros(amount: BigDecimal) = Money(amount, Currency.EUR)
        fun euros(amount: Float) = Money(amount, Currency.EUR)

        /**
         * Group one matches only a literal dollar sign and group two an optional minus followed by
         * digits and dots, so "$-3.25" yields "$" and "-3.25".
         */
        val moneyRegex = "(\\$)(-?[0-9.]+)".toRegex()

        /**
         * When findDestructured yields null, error throws IllegalStateException naming the input.
         */
        fun parse(moneyString: String): Money {
            return moneyRegex.findDestructured(moneyString) { (currencySymbol, amountString) ->
                val currency = Currency.ofSymbol(currencySymbol)
                val amount = BigDecimal.parseString(amountString)
                Money(amount, currency)
            } ?: error("Invalid money: $moneyString")
        }

    }

}
