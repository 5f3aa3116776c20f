/*
 * Returns the receiver cast to T, or null when it is not a T.
 */
package gg.fennelix.util

inline fun <reified T> Any.takeIfIsInstance(): T? {
    // Reified T makes this runtime check possible.
    return if (this is T) this else null
}
