/*
 * Renders the radar chart preview in a Compose UI test and captures the root as a pixel map.
 * Counting strongly blue pixels checks that the chart's curve was actually drawn.
 */
package gg.fennelix.app.shared.ui.poker.plot

import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.v2.runComposeUiTest
import kotlin.test.Test
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class PlayerRadarChartTest {

    @Test
    fun `the radar chart draws its blue curve`() = runComposeUiTest {
        setContent { PlayerRadarChartPreview() }

        val pixels = onRoot().captureToImage().toPixelMap()
        // Each pixel counts when its blue is above 0.8 and its red below 0.3. The sum covers every
        // column.
        val bluePixels = (0 until pixels.width).sumOf { x ->
            (0 until pixels.height).count { y -> pixels[x, y].let { it.blue > 0.8f && it.red < 0.3f } }
        }
        // More than 100 such pixels must be found; the count is shown in the failure message.
        assertTrue(bluePixels > 100, "blue pixels: $bluePixels")
    }
}
