/*
 * Builds a diamond-shaped vector icon lazily: the first read builds a single filled path and
 * caches it, and later reads return the cached instance. The 58 by 68 viewport matches the dp
 * default size, and the fill uses the same color as Hearts.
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

val Diamonds: ImageVector
    get() {
        if (_Diamonds != null) {
            return _Diamonds!!
        }
        _Diamonds = ImageVector.Builder(
            name = "Diamonds",
            defaultWidth = 58.dp,
            defaultHeight = 68.dp,
            viewportWidth = 58f,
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
                // Traces the bottom, left, top and right corners in that order. The side corners
                // sit at y 33.7556, and the top and bottom corners sit at x 28.8922, half of the
                // 57.7843 width.
                moveTo(28.8922f, 67.415f)
                lineTo(0.0f, 33.7556f)
                lineTo(28.8922f, 0.0f)
                lineTo(57.7843f, 33.7556f)
                lineTo(28.8922f, 67.415f)
                close()
            }
        }.build()
        return _Diamonds!!
    }

private var _Diamonds: ImageVector? = null
