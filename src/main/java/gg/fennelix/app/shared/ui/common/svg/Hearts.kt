/*
 * Builds a heart-shaped vector icon lazily. The first read builds one filled path in an 80 by 68
 * viewport and stores it in the private cache, and every later read returns that stored instance.
 */
package gg.fennelix.app.shared.ui.common.svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Hearts: ImageVector
    get() {
        if (_Hearts != null) {
            return _Hearts!!
        }
        _Hearts = ImageVector.Builder(
            name = "Hearts",
            defaultWidth = 80.dp,
            defaultHeight = 68.dp,
            viewportWidth = 80f,
            viewportHeight = 68f
        ).apply {
            path(
                fill = SolidColor(Color(0xFFF24E1E)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(7.1287f, 39.6237f)
                // Some control points are negative and lie outside the viewport, but they only
                // pull the curves, while each curve's end points stay inside it.
                curveTo(-1.1341f, 29.5368f, -3.0931f, 15.462f, 5.9702f, 6.2446f)
                // The two lobes meet at the top notch (39.7196, 8.3686), and the outline reaches
                // its bottom tip at (39.7196, 67.9907). Both lie on the center line, since the
                // side points 7.1287 and 72.3106 average to 39.7196.
                curveTo(15.7658f, -3.7175f, 30.6742f, -0.8307f, 39.7196f, 8.3686f)
                curveTo(48.7652f, -0.8305f, 63.6733f, -3.7176f, 73.469f, 6.2446f)
                curveTo(82.5323f, 15.462f, 80.5734f, 29.5368f, 72.3106f, 39.6237f)
                curveTo(63.3879f, 50.516f, 51.1722f, 59.8747f, 39.7196f, 67.9907f)
                curveTo(28.2671f, 59.8747f, 16.0513f, 50.5161f, 7.1287f, 39.6237f)
                close()
            }
        }.build()
        return _Hearts!!
    }

private var _Hearts: ImageVector? = null
