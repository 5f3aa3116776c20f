/*
 * Tests Money's behaviour: parsing dollar text, keeping two decimals through arithmetic, rounding
 * when formatting, errors on mixed currencies, lookup by symbol, and sumOfMoney over collections.
 * The helpers dec, usd and eur build values from exact decimal strings, so no float rounding gets
 * into the inputs.
 */
package gg.fennelix.money

import com.ionspin.kotlin.bignum.decimal.BigDecimal
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class MoneyTest {
    private fun dec(s: String) = BigDecimal.parseString(s)
    private fun usd(s: String) = Money.dollars(dec(s))
    private fun eur(s: String) = Money.euros(dec(s))

    @Test
    fun `money parses, adds, compares and formats`() {
        val price = Money.parse("\$12.50")
        val total = price + Money.parse("\$0.75")
        assertEquals("\$13.25", total.toString())
        assertTrue(total.compareTo(price) > 0)
    }

    @Test
    fun `only a dollar sign and a valid number parse`() {
        // Only the "$" prefix parses. "€" fails with IllegalStateException even though
        // Currency.ofSymbol knows it, and a malformed number raises the big-decimal parser's
        // ArithmeticException.
        assertEquals("\$-12.50", Money.parse("\$-12.5").toString())
        assertFailsWith<IllegalStateException> { Money.parse("€12.50") }
        assertFailsWith<ArithmeticException> { Money.parse("\$1.2.3") }
    }

    @Test
    fun `formatAmount always shows two decimals and rounds half away from zero`() {
        assertEquals("7.00", usd("7").formatAmount())
        assertEquals("5.50", usd("5.5").formatAmount())
        // Ties round away from zero: -2.345 gives -2.35, and 9.995 carries over to 10.00.
        assertEquals("-2.35", usd("-2.345").formatAmount())
        assertEquals("10.00", usd("9.995").formatAmount())
        assertEquals("100000000000000000000.00", usd("1E+20").formatAmount())
    }

    @Test
    fun `formatRounded rounds ties up without padding and precise100 keeps 100 digits`() {
        assertEquals("2.35", dec("2.345").formatRounded(2))
        // Here ties go toward positive infinity, so -2.345 gives -2.34, and 1.5 stays "1.5" with
        // no padding.
        assertEquals("-2.34", dec("-2.345").formatRounded(2))
        assertEquals("1.5", dec("1.5").formatRounded(2))
        // precise100 gives 1/3 enough precision to expand to exactly 100 threes.
        val third = BigDecimal.ONE.precise100 / BigDecimal.fromInt(3).precise100
        assertEquals("0." + "3".repeat(100), third.toStringExpanded())
        assertEquals("0.33333", third.formatRounded(5))
    }

    @Test
    fun `arithmetic keeps the currency's two-decimal scale`() {
        assertEquals(usd("7.50"), usd("2.50") * 3)
        // Results come back at two decimals: 2 / 3 gives 0.67, and 1.005 × 1 gives 1.01.
        assertEquals(usd("0.67"), usd("2") / usd("3"))
        assertEquals(usd("1.01"), usd("1.005") * usd("1"))
        assertEquals(usd("-1.25"), usd("1") - usd("2.25"))
        assertTrue(usd("5").compareTo(3) > 0)
    }

    @Test
    fun `different currencies throw MoneyDifferentCurrencyException`() {
        val d = usd("5")
        val e = eur("5")
        // Every binary operation, compareTo included, rejects operands in different currencies.
        listOf<() -> Any>(
            { d + e }, { d - e }, { d * e }, { d / e }, { d % e },
            { d.divideAndRemainder(e) }, { d.compareTo(e) },
        ).forEach { assertFailsWith<MoneyDifferentCurrencyException> { it() } }
    }

    @Test
    fun `Currency ofSymbol knows display symbols only`() {
        assertEquals(Currency.USD, Currency.ofSymbol("$"))
        assertEquals(Currency.EUR, Currency.ofSymbol("€"))
        assertFailsWith<CurrencyNotFoundException> { Currency.ofSymbol("USD") }
    }

    @Test
    fun `sumOfMoney starts at zero in the given currency`() {
        assertEquals(usd("4"), listOf("1.25", "2.75").sumOfMoney { Money.parse("\$$it") })
        assertEquals(eur("3"), sequenceOf(eur("1"), eur("2")).sumOfMoney(Currency.EUR) { it })
        assertEquals(eur("0"), emptyList<Money>().sumOfMoney(Currency.EUR) { it })
        // Without a currency argument the starting zero is not in euros, so adding a euro item
        // throws.
        assertFailsWith<MoneyDifferentCurrencyException> { listOf(eur("1")).sumOfMoney { it } }
    }
}
