/*
 * Draws a cardioid, sampled once per degree, as a blue outline with a translucent blue fill on a
 * polar graph whose radial axis runs from 0 to 5. The point list is rebuilt on each composition
 * and handed to the series inside the graph's content lambda.
 */
package gg.fennelix.app.shared.ui.poker.plot

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import gg.fennelix.app.shared.ui.common.preview.PreviewMobileDark
import io.github.koalaplot.core.polar.PolarGraph
import io.github.koalaplot.core.polar.PolarPlotSeries
import io.github.koalaplot.core.polar.PolarPoint
import io.github.koalaplot.core.polar.rememberAngularValueAxisModel
import io.github.koalaplot.core.polar.rememberFloatRadialAxisModel
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.util.AngularValue
import io.github.koalaplot.core.util.toDegrees
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.math.PI
import kotlin.math.cos

@Composable
fun PlayerRadarChart() {
    // Cardioid curve r = 2 * (1 + cos(theta)), theta in radians
    fun cardioid(theta: Double) = 2 * (1 + cos(theta))

    // 0..360 is inclusive, so 361 points are made and the 360° point repeats the 0° one, which
    // closes the curve.
    val premiumPower = buildList {
        for (i in 0..360) {
            // cos needs radians, but the point's angle is given in degrees.
            val theta = i * PI / 180
            add(
                PolarPoint<Float, AngularValue>(
                    theta = i.toFloat().toDegrees(),
                    r = cardioid(theta).toFloat()
                )
            )
        }
    }

    // Radius peaks at 4 at 0° (2 * (1 + 1)) and falls to 0 at 180°, so the 0–5 ticks hold the
    // whole curve.
    PolarGraph(
        radialAxisModel = rememberFloatRadialAxisModel(
            (0..5).map { it.toFloat() }
        ),
        angularAxisModel = rememberAngularValueAxisModel(),
        angularAxisLabelText = { "${it.toDegrees()}°" }
    ) {
        PolarPlotSeries(
            data = premiumPower,
            lineStyle = LineStyle(
                brush = SolidColor(Color.Blue),
                strokeWidth = 2.dp
            ),
            areaStyle = AreaStyle(
                brush = SolidColor(Color.Blue.copy(0.2f))
            )
        )
    }
}

@Composable
@Preview
fun PlayerRadarChartPreview() {
    PreviewMobileDark {
        PlayerRadarChart()
    }
}
