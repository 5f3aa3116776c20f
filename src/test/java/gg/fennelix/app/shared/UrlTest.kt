/*
 * Checks how Url splits an address into path segments and parameters, and checks the helpers that
 * turn names into path segments.
 */
package gg.fennelix.app.shared

import gg.fennelix.app.shared.ui.poker.generator.HandCreationState
import kotlin.test.Test
import kotlin.test.assertEquals

class UrlTest {

    @Test
    fun urlIsSplitAndConsumedAndPathSegmentsAreSnakeCaseNames() {
        val url = Url("https://fennelix.gg/hand_creation/settings?card=ace&seat=2")
        assertEquals(Url(listOf("hand_creation", "settings"), mapOf("card" to "ace", "seat" to "2")), url)
        val (first, rest) = url.consumePathSegment()
        assertEquals("hand_creation" to Url(listOf("settings"), url.parameters), first to rest)
        // Consuming past the last segment gives null and leaves an empty path with the same
        // parameters.
        assertEquals(null to rest.copy(pathSegments = emptyList()), rest.consumePathSegment().second.consumePathSegment())
        // A parameter without = maps to an empty string, and a bare ? gives no parameters.
        assertEquals(mapOf("seat" to "2", "hero" to ""), Url("https://fennelix.gg/hand_creation?seat=2&hero").parameters)
        assertEquals(Url(listOf("hand_creation"), emptyMap()), Url("https://fennelix.gg/hand_creation?"))

        assertEquals("user_profile", "UserProfile".snakeCase())
        // Every capital letter gets its own underscore, so ID becomes i_d.
        assertEquals("user_i_d", "userID".snakeCase())
        assertEquals("settings", Settings().path())
        assertEquals("configure_table", pathSegmentOf<HandCreationState.ConfigureTable>())
    }
}
