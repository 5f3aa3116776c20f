/*
 * Tests the util helpers: Counter arithmetic and ordering, the product of lists, pairs and
 * triples, regex destructuring, type filters on sequences, rounding and formatting of floats and
 * doubles, stripping strings down to a number, a ranged Random.nextFloat, and the host time zone.
 * Each test builds its own values. The time-zone test is the only one that changes global state,
 * and it restores the old default in finally.
 */
package gg.fennelix.util

import org.junit.jupiter.api.Test
import kotlin.random.Random
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class UtilTest {
    @Test
    fun `counter, product, regex, instance and format helpers`() {
        // mostCommon(2) keeps the two highest counts in "banana", a 3 and n 2, and leaves out b at
        // 1.
        assertEquals(mapOf('a' to 3, 'n' to 2), Counter("banana".toList()).mostCommon(2))
        assertEquals(listOf(1 to "x", 2 to "x"), listOf(1, 2).product(listOf("x")).toList())
        assertEquals("a" to 1, "(\\w)=(\\d)".toRegex().findDestructured("a=1 b=2") { (k, v) -> k to v.toInt() })
        val things = sequenceOf<Any>(1, "two", 3.0)
        assertEquals("two", things.firstIsInstanceOrNull<String>())
        assertTrue(things.anyIsInstance<Double>())
        assertEquals("two", ("two" as Any).takeIfIsInstance<CharSequence>())
        // 1.256 to two places gives "1.26".
        assertEquals("1.26", 1.256.format(2))
        assertTrue(Random(7).nextFloat(-1f, 1f) in -1f..1f)
    }

    @Test
    fun `Counter subtraction keeps zero and negative counts and leaves the receiver alone`() {
        val c = Counter(listOf("a", "a", "b"))
        // Subtracting a list removes one count per occurrence and adds missing keys with negative
        // counts: a 2, b 1−2 = −1, c 0−1 = −1, for a total of 0.
        val byItems = c - listOf("b", "b", "c")
        assertEquals(mapOf("a" to 2, "b" to -1, "c" to -1), byItems.map)
        assertEquals(0, byItems.total())
        // A count that falls to zero stays as a key and is not removed.
        assertEquals(mapOf("a" to 0, "b" to 1), (c - Counter(listOf("a", "a"))).map)
        assertEquals(mapOf("a" to -1, "b" to 1), (c - mapOf("a" to 3)).map)
        // The - operator returns a new Counter, so c keeps its counts until -= changes it in
        // place.
        assertEquals(2, c.count("a"))
        c -= listOf("a")
        assertEquals(1, c.count("a"))
        // count of a missing key is 0, not an error.
        assertEquals(0, c.count("z"))
    }

    @Test
    fun `Counter addition chains updates and can add itself`() {
        val c = Counter<String>()
        c += "x"
        c += listOf("x", "y")
        // update returns the same Counter, so calls can chain.
        assertSame(c, c.update(mapOf("y" to 2)).update(Counter(listOf("z"))))
        // Adding c to itself doubles every count: x 2, y 3, z 1 become x 4, y 6, z 2.
        c += c
        assertEquals(mapOf("x" to 4, "y" to 6, "z" to 2), c.map)
    }

    @Test
    fun `mostCommon orders by count and stops at n`() {
        val c = Counter(mapOf("a" to 1, "b" to 3, "c" to 2))
        assertEquals(listOf("b", "c"), c.mostCommon(2).keys.toList())
        // With n larger than the number of keys, all keys come back, highest count first.
        assertEquals(listOf("b", "c", "a"), c.mostCommon(10).keys.toList())
        assertTrue(c.mostCommon(0).isEmpty())
    }

    @Test
    fun `product advances the last list first and is empty when any list is`() {
        // The last list varies fastest, as in nested loops with the first list outermost.
        assertEquals(
            listOf(listOf(1, 3, 5), listOf(1, 4, 5), listOf(2, 3, 5), listOf(2, 4, 5)),
            listOf(listOf(1, 2), listOf(3, 4), listOf(5)).product().toList(),
        )
        // An empty list of lists, or any empty member list, gives no combinations.
        assertTrue(emptyList<List<Int>>().product().none())
        assertTrue(listOf(listOf(1), emptyList()).product().none())
        assertTrue(listOf(1, 2).product(emptyList<Int>()).none())
        assertEquals(listOf(1 to 'a', 2 to 'a'), (listOf(1, 2) to listOf('a')).product().toList())
        val triples = listOf(Triple(1, 'a', true), Triple(1, 'b', true))
        assertEquals(triples, listOf(1).product(listOf('a', 'b'), listOf(true)).toList())
        assertEquals(triples, Triple(listOf(1), listOf('a', 'b'), listOf(true)).product().toList())
    }

    @Test
    fun `helpers give null, false or an error when nothing fits`() {
        var called = false
        // The callback runs only on a match. With no match findDestructured returns null and never
        // calls it.
        assertNull("(\\d+)".toRegex().findDestructured("none") { called = true })
        assertFalse(called)
        val s = sequenceOf<Any?>(null, 1, "a")
        assertNull(s.firstIsInstanceOrNull<Long>())
        assertFalse(s.anyIsInstance<Long>())
        assertNull(1.takeIfIsInstance<String>())
        // An empty range, where from equals until, throws IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { Random(1).nextFloat(2f, 2f) }
    }

    @Test
    fun `number formatting rounds half up without padding and strings keep one dot`() {
        // 1.25f rounds up to "1.3" and -1.25 rounds to -1.2, so halves go toward positive
        // infinity.
        assertEquals("1.3", 1.25f.format(1))
        assertEquals(-1.2, (-1.25).roundTo(1))
        // roundTo(2) leaves 98765432.1 unchanged, and 2.0.format(2) prints "2.0" with no padding.
        assertEquals(98765432.1, 98765432.1.roundTo(2))
        assertEquals("2.0", 2.0.format(2))
        // Non-digits are dropped and only the first dot is kept: "v1.2.3" gives "1.2", and
        // "$1,234.50" loses its sign and comma.
        assertEquals("1.2", "v1.2.3".dropNonFloatingPointDigits())
        assertEquals("1234.50", "\$1,234.50".dropNonFloatingPointDigits())
    }

    @Test
    fun `getCurrentTimeZone follows the host default`() {
        // The default TimeZone is shared by the whole process, so it is saved here and restored in
        // finally to leave other tests unaffected.
        val old = java.util.TimeZone.getDefault()
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"))
            assertEquals("Asia/Tokyo", getCurrentTimeZone().id)
        } finally {
            java.util.TimeZone.setDefault(old)
        }
    }
}
