/*
 * Builds resource paths under a fixed composeResources prefix for this package, either reading
 * their bytes or producing a URI, and provides empty nested objects that serve as receivers for
 * each kind of resource.
 */
package gg.fennelix.app.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
    @ExperimentalResourceApi
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/gg.fennelix.app.resources/$path")

    @ExperimentalResourceApi
    fun getUri(path: String): String = getResourceUri("composeResources/gg.fennelix.app.resources/$path")

    object drawable

    object string

    object array

    object plurals

    object font
}
