package gg.fennelix.util

/**
 * Returns the cartesian product from [this] as [Sequence] consisting of [Pair] with [this]
 * and [other] elements.
 */
fun <A, B> Iterable<A>.product(other: Iterable<B>) = sequence {
	for (a in this@product) {
		for (b in other) {
			yield(a to b)
		}
	}
}


/**
 * Returns the cartesian product of [this] [Pair] of [Iterable] elements, as a [Sequence] with
 * [Pair] consisting of every combination of elements.
 */
fun <A, B> Pair<Iterable<A>, Iterable<B>>.product() = sequence {
	for (a in first) {
		for (b in second) {
			yield(a to b)
		}
	}
}


/**
 * Returns the cartesian product from [this] as [Sequence] consisting of [Triple] with [this],
 * [first] and [second] elements.
 */
fun <A, B, C> Iterable<A>.product(first: Iterable<B>, second: Iterable<C>) = sequence {
	for (a in this@product) {
		for (b in first) {
			for (c in second) {
				yield(Triple(a, b, c))
			}
		}
	}
}


/**
 * Returns the cartesian product of [this] [Triple] of [Iterable] elements, as a [Sequence] with
 * [Triple] consisting of every combination of elements.
 */
fun <A, B, C> Triple<Iterable<A>, Iterable<B>, Iterable<C>>.product() = sequence {
	for (a in first) {
		for (b in second) {
			for (c in third) {
				yield(Triple(a, b, c))
			}
		}
	}
}


/**
 * Returns the N-dem product of [this] List of [List] elements, as a [Sequence] with
 * [List] consisting of every combination of elements.
 */
fun <T> List<List<T>>.product(): Sequence<List<T>> {
	// An empty outer list would otherwise yield one empty list, and an empty inner list would fail
	// when indexing at zero.
	if (isEmpty() || any { it.isEmpty() }) {
		return emptySequence()
	}

	return sequence {
		val indices = IntArray(size)
		yield(product(indices))

		while (true) {
			var found = false
			var position = indices.size - 1
			// The last index advances first and wraps to zero, carrying into the one on its left.
			// For [[1, 2], [3]] this yields [1, 3] then [2, 3].
			while (position >= 0 && !found) {
				indices[position] += 1
				if (indices[position] >= this@product[position].size) {
					indices[position] = 0
					position -= 1
				} else {
					found = true
					yield(product(indices))
				}
			}
			// Every index wrapped back to zero, so all combinations have been emitted.
			if (!found) break
		}
	}
}


private fun <T> List<List<T>>.product(indices: IntArray) = indices
	.mapIndexed { listIndex, elementIndex -> this[listIndex][elementIndex] }
