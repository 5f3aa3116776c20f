/*
 * Keeps a tally of how often each key occurs, stored in a private hash map. The constructors, plus
 * and minus build tallies. Each binary plus or minus works on a copy and returns a new counter.
 * The plusAssign, minusAssign and update forms replace this counter's map with that copy's map,
 * except adding a single element, which changes the map in place. Subtraction can drive counts to
 * zero or below, and those entries stay in the map.
 */
package gg.fennelix.util

class Counter<T> {
    private var _map = HashMap<T, Int>()
    /**
     * Returns a fresh snapshot on every read, so callers cannot change the internal counts.
     */
    val map: Map<T, Int> get() = _map.toMap()

    constructor()

    constructor(iterable: Iterable<T>) {
        val map = HashMap<T, Int>()
        for (t in iterable) {
            // Duplicates accumulate, e.g. [a, b, a] gives a=2, b=1.
            map[t] = map.getOrDefault(t, 0) + 1
        }
        this._map = map
    }

    constructor(map: Map<T, Int>) {
        // Copies the input so later changes to the caller's map do not reach this counter.
        this._map = HashMap<T, Int>().apply { putAll(map) }
    }

    /**
     * Zero and negative counts left by subtraction are included in the sum.
     */
    fun total(): Int = _map.values.sum()

    fun count(key: T): Int = _map[key] ?: 0

    fun mostCommon(n: Int): Map<T, Int> {
        // The sort is stable, so keys with equal counts keep the hash map's unspecified iteration
        // order.
        val sorted = _map.entries.sortedByDescending { (_, v) -> v }
        // buildMap keeps insertion order, so the result iterates from the highest count to the
        // lowest.
        return buildMap {
            var count = 0
            for ((k, v) in sorted) {
                // A non-positive n yields an empty map
                if (count >= n) {
                    break
                }
                put(k, v)
                count++
            }
        }
    }

    fun update(other: Counter<T>): Counter<T> {
        this += other
        return this
    }

    fun update(other: Iterable<T>): Counter<T> {
        this += other
        return this
    }

    fun update(other: Map<T, Int>): Counter<T> {
        this += other
        return this
    }

    operator fun plusAssign(other: Counter<T>) {
        _map = this.plus(other)._map
    }

    operator fun plusAssign(other: T) {
        _map[other] = _map.getOrDefault(other, 0) + 1
    }

    operator fun plusAssign(other: Iterable<T>): Unit {
        _map = this.plus(other)._map
    }

    operator fun plusAssign(other: Map<T, Int>): Unit {
        _map = this.plus(other)._map
    }


    operator fun plus(other: Counter<T>): Counter<T> {
        val counter = this.copy()
        for ((k, v) in other.map) {
            // Keys absent here start at 0, e.g. {a=1} plus {a=2, b=1} gives {a=3, b=1}.
            counter._map[k] = counter._map.getOrDefault(k, 0) + v
        }
        return counter
    }

    operator fun plus(other: Iterable<T>): Counter<T> {
        val counter = this.copy()
        for (t in other) {
            counter._map[t] = counter._map.getOrDefault(t, 0) + 1
        }
        return counter
    }

    operator fun plus(other: Map<T, Int>): Counter<T> {
        val counter = this.copy()
        for ((k, v) in other) {
            counter._map[k] = counter._map.getOrDefault(k, 0) + v
        }
        return counter
    }

    operator fun minusAssign(other: Counter<T>) {
        _map = this.minus(other)._map
    }

    operator fun minusAssign(other: Iterable<T>): Unit {
        _map = this.minus(other)._map
    }

    operator fun minusAssign(other: Map<T, Int>): Unit {
        _map = this.minus(other)._map
    }

    operator fun minus(other: Counter<T>): Counter<T> {
        val counter = this.copy()
        for ((k, v) in other.map) {
            // Counts are not clamped at zero: {a=1} minus {a=3} leaves a=-2, and keys absent here
            // become negative.
            counter._map[k] = counter._map.getOrDefault(k, 0) - v
        }
        return counter
    }

    operator fun minus(other: Iterable<T>): Counter<T> {
        val counter = this.copy()
        for (t in other) {
            // Each occurrence in the iterable removes one from that key's count.
            counter._map[t] = counter._map.getOrDefault(t, 0) - 1
        }
        return counter
    }

    operator fun minus(other: Map<T, Int>): Counter<T> {
        val counter = this.copy()
        for ((k, v) in other) {
            counter._map[k] = counter._map.getOrDefault(k, 0) - v
        }
        return counter
    }

    fun copy(): Counter<T> {
        val map = mapOf<T, Int>().toMutableMap()
        // The map getter already returns a snapshot, and the constructor copies it once more.
        map.putAll(this.map)
        return Counter<T>(map)
    }

}
