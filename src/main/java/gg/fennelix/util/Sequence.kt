package gg.fennelix.util

/**
 * Find an instance of the specified class type.
 */
inline fun <reified R : Any> Sequence<*>.firstIsInstanceOrNull() = filterIsInstance<R>()
	.firstOrNull()


/**
 * Determine if [this] [Sequence] has entries assignable to the
 * specified class type.
 */
inline fun <reified R : Any> Sequence<*>.anyIsInstance() = any { it is R }
