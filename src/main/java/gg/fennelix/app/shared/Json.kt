/*
 * Shared Json configuration that allows maps with non-primitive keys, which are encoded as arrays.
 */
package gg.fennelix.app.shared

import kotlinx.serialization.json.Json

val json = Json {
    allowStructuredMapKeys = true
}
