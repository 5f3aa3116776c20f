/*
 * Parses a URL string into path segments and query parameters, and lets callers take the path
 * apart one segment at a time, comparing segments with snake_case class names.
 */
package gg.fennelix.app.shared

import kotlinx.serialization.Serializable

@Serializable
data class Url(
    val pathSegments: List<String>,
    val parameters: Map<String, String>,
)

fun Url(url: String): Url {
    var path = url
        .substringAfter("://")
        .substringAfter("/")
    var parameters: Map<String, String> = emptyMap()
    if (path.contains('?')) {
        parameters = path.substringAfter("?")
            .split("&")
            .filter { it.isNotEmpty() }
            .map { parameterString ->
                parameterString.split("=")
            }.associate { parameter ->
                parameter[0] to parameter.getOrElse(1) { "" }
            }
        path = path.substringBefore("?")
    }
    return Url(pathSegments = path.split("/"), parameters = parameters)
}

/**
 * Pairs the first segment, or null when none is left, with a copy of the Url that lacks it.
 */
fun Url.consumePathSegment() = pathSegments.firstOrNull() to copy(
    pathSegments = pathSegments.drop(1),
)

/**
 * Anonymous classes have no simple name, so they give an empty path.
 */
fun Any.path() = this::class.simpleName.orEmpty().snakeCase()

inline fun <reified T> pathSegmentOf() = T::class.simpleName.orEmpty().snakeCase()
