/*
 * Defines the supported currencies as singleton objects, each carrying its display symbol, names
 * and decimal mode, and each acting as a BigNumber.Creator that builds Money tagged with itself.
 * Every factory converts its input to a BigDecimal and passes it through the private money helper,
 * so any Money made here carries the currency that created it. ofSymbol looks a currency up by its
 * symbol, and serialization goes through CurrencySerializer.
 */
package gg.fennelix.money

import com.ionspin.kotlin.bignum.BigNumber
import com.ionspin.kotlin.bignum.decimal.BigDecimal
import com.ionspin.kotlin.bignum.decimal.DecimalMode
import com.ionspin.kotlin.bignum.integer.BigInteger
import kotlinx.serialization.Serializable

@Serializable(with = CurrencySerializer::class)
sealed class Currency(
    val symbol: String,
    val abbreviatedName: String,
    val casualName: String,
    val decimalMode: DecimalMode,
) : BigNumber.Creator<Money>{
    data object USD : Currency("$", "USD", "dollars", DecimalMode.US_CURRENCY)
    data object EUR : Currency("\u20ac", "EUR", "euros", DecimalMode.US_CURRENCY)

    /**
     * Puts the symbol before the text from Money.formatAmount, so if that yields 1.50, USD gives
     * $1.50 and EUR gives €1.50.
     */
    fun format(money: Money): String {
        return this.symbol + money.formatAmount()
    }

    private fun money(amount: BigDecimal): Money {
        return Money(amount, this)
    }

    /**
     * These constants are built once per currency object, when it is constructed, through money,
     * so USD.ZERO is a zero amount in USD.
     */
    override val ONE: Money = money(BigDecimal.ONE)
    override val TEN: Money = money(BigDecimal.TEN)
    override val TWO: Money = money(BigDecimal.TWO)
    override val ZERO: Money = money(BigDecimal.ZERO)

    override fun fromBigInteger(bigInteger: BigInteger): Money {
        return money(BigDecimal.fromBigInteger(bigInteger))
    }

    override fun fromByte(b: Byte): Money {
        return money(BigDecimal.fromByte(b))
    }

    override fun fromInt(i: Int): Money {
        return money(BigDecimal.fromInt(i))
    }

    override fun fromLong(l: Long): Money {
        return money(BigDecimal.fromLong(l))
    }

    override fun fromShort(s: Short): Money {
        return money(BigDecimal.fromShort(s))
    }

    override fun fromUByte(uByte: UByte): Money {
        return money(BigDecimal.fromUByte(uByte))
    }

    override fun fromUInt(uInt: UInt): Money {
        return money(BigDecimal.fromUInt(uInt))
    }

    override fun fromULong(uLong: ULong): Money {
        return money(BigDecimal.fromULong(uLong))
    }

    override fun fromUShort(uShort: UShort): Money {
        return money(BigDecimal.fromUShort(uShort))
    }

    override fun parseString(string: String, base: Int): Money {
        return money(BigDecimal.parseString(string, base))
    }

    override fun tryFromDouble(d: Double, exactRequired: Boolean): Money {
        return money(BigDecimal.tryFromDouble(d))
    }

    override fun tryFromFloat(f: Float, exactRequired: Boolean): Money {
        return money(BigDecimal.tryFromFloat(f))
    }

    companion object {
        /**
         * Matches the symbol exactly against each object's symbol. Any other string, including an
         * abbreviation such as USD, throws CurrencyNotFoundException.
         */
        fun ofSymbol(symbol: String): Currency {
            return when(symbol) {
                USD.symbol -> USD
                EUR.symbol -> EUR
                else -> throw CurrencyNotFoundException(symbol)
            }
        }
    }
}
