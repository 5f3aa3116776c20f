package gg.fennelix.util

/**
 * Find first entry from [this] [Regex] in [line] and execute
 * [block] on the results.
 */
inline fun <T> Regex.findDestructured(line: String, block: (MatchResult.Destructured) -> T): T? =
	find(line)?.destructured?.let(block)
