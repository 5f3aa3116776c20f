/*
 * Adds a Random extension drawing a float between two bounds.
 */
package gg.fennelix.util

import kotlin.random.Random

/**
 * Samples as a double via nextDouble, then narrows to float.
 */
fun Random.nextFloat(min: Float, max: Float) =
	nextDouble(min.toDouble(), max.toDouble()).toFloat()
