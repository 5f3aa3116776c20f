/*
 * Builds a club-shaped vector icon lazily. The getter returns the privately cached instance when
 * there is one. Otherwise it builds one ImageVector holding a single filled path, stores it and
 * returns it, so later reads reuse the same object. The 86 by 73 viewport matches the 86 by 73 dp
 * default size, so one path unit draws as one dp.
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

/**
 * Reads the cache first, so the build below runs only while the cache is still null.
 */
val Club: ImageVector
    get() {
        if (_Club != null) {
            return _Club!!
        }
        _Club = ImageVector.Builder(
            name = "Club",
            defaultWidth = 86.dp,
            defaultHeight = 73.dp,
            viewportWidth = 86f,
            viewportHeight = 73f
        ).apply {
            // Stroke is null, so only the dark gray fill is painted and the stroke settings have
            // no visible effect.
            path(
                fill = SolidColor(Color(0xFF2C2C2C)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The outline is mirrored about x 42.9907, which is half the 85.9813 width. For
                // example, this start x of 62.7473 pairs with 23.234 on the left side, and 62.7473
                // plus 23.234 gives 85.9813.
                moveTo(62.7473f, 25.7242f)
                lineTo(61.287f, 31.2055f)
                lineTo(66.9464f, 31.5894f)
                // Right trefoil circle
                curveTo(77.5777f, 32.3107f, 85.9813f, 41.1688f, 85.9813f, 51.9858f)
                curveTo(85.9813f, 63.2766f, 76.8283f, 72.4297f, 65.5374f, 72.4297f)
                curveTo(57.4907f, 72.4297f, 50.5209f, 67.7814f, 47.1829f, 61.0023f)
                // The point between the two lower lobes sits on that center line.
                lineTo(42.9907f, 52.4882f)
                lineTo(38.7984f, 61.0023f)
                // Left trefoil circle
                curveTo(35.4604f, 67.7814f, 28.4907f, 72.4297f, 20.4439f, 72.4297f)
                curveTo(9.1531f, 72.4297f, 0.0f, 63.2766f, 0.0f, 51.9858f)
                curveTo(0.0f, 41.1688f, 8.4036f, 32.3107f, 19.0349f, 31.5894f)
                lineTo(24.6943f, 31.2055f)
                lineTo(23.234f, 25.7242f)
                // Top circle + back to start
                curveTo(22.7866f, 24.0449f, 22.5467f, 22.276f, 22.5467f, 20.4439f)
                curveTo(22.5467f, 9.1531f, 31.6998f, 0.0f, 42.9907f, 0.0f)
                curveTo(54.2815f, 0.0f, 63.4346f, 9.1531f, 63.4346f, 20.4439f)
                curveTo(63.4346f, 22.276f, 63.1948f, 24.0449f, 62.7473f, 25.7242f)
                close()
            }
        }.build()
        return _Club!!
    }

private var _Club: ImageVector? = null
