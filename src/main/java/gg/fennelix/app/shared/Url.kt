package gg.fennelix.app.shared

import kotlinx.serialization.Serializable

/**
 * Holds path segments in order and query parameters keyed by name.
 */
@Serializable
data class Url(
    val pathSegments: List<String>,
    val parameters: Map<String, String>,
)
