/*
 * Lazily builds and caches a Compose ImageVector made of one solid black path with five closed
 * subpaths, laid out in a 512 by 512 viewport. The public getter is the only entry point. On the
 * first read it runs the Builder and path DSL, stores the result in the private backing field, and
 * returns it. Every later read returns that same instance without rebuilding.
 */
package gg.fennelix.app.shared.ui.common.svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Returns the cached vector when the backing field is set. Otherwise it builds the vector once,
 * assigns it to the field and returns it, so the drawing commands below run only on the first
 * read.
 */
val PokerHandSvgrepoCom: ImageVector
    get() {
        if (_PokerHandSvgrepoCom != null) {
            return _PokerHandSvgrepoCom!!
        }
        // The 512-unit viewport is scaled onto an 800 dp default size, so one viewport unit draws
        // as 800 / 512 = 1.5625 dp unless the caller sizes the icon differently.
        _PokerHandSvgrepoCom = Builder(name = "PokerHandSvgrepoCom", defaultWidth = 800.0.dp,
                defaultHeight = 800.0.dp, viewportWidth = 512.0f, viewportHeight = 512.0f).apply {
            // The stroke is null, so the width, cap, join and miter arguments have no visible
            // effect. All five subpaths share this black fill, and NonZero fills any point whose
            // winding count around them is not zero.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                    pathFillType = NonZero) {
                // The first subpath starts at an absolute point. Its mix of absolute and relative
                // commands means that changing one coordinate shifts every later relative segment.
                moveTo(150.156f, 82.406f)
                curveToRelative(-1.843f, 0.092f, -3.663f, 0.446f, -5.344f, 1.063f)
                lineTo(41.094f, 121.53f)
                curveToRelative(-4.483f, 1.645f, -8.493f, 5.357f, -10.5f, 9.69f)
                curveToRelative(-2.007f, 4.33f, -2.238f, 9.798f, -0.594f, 14.28f)
                lineToRelative(66.72f, 181.875f)
                curveToRelative(1.643f, 4.482f, 5.354f, 8.524f, 9.686f, 10.53f)
                curveToRelative(4.332f, 2.008f, 9.8f, 2.24f, 14.28f, 0.595f)
                lineToRelative(103.72f, -38.063f)
                curveToRelative(4.483f, -1.644f, 8.493f, -5.355f, 10.5f, -9.687f)
                lineToRelative(0.03f, -0.063f)
                curveToRelative(1.982f, -4.322f, 2.2f, -9.757f, 0.564f, -14.218f)
                lineTo(168.78f, 94.593f)
                curveToRelative(-1.635f, -4.46f, -5.318f, -8.484f, -9.624f, -10.5f)
                lineToRelative(-0.062f, -0.03f)
                curveToRelative(-2.166f, -1.005f, -4.623f, -1.556f, -7.094f, -1.658f)
                curveToRelative(-0.618f, -0.025f, -1.23f, -0.03f, -1.844f, 0.0f)
                close()
                // This second subpath starts at an absolute point, so it does not depend on where
                // the first subpath ended.
                moveTo(189.22f, 96.03f)
                lineToRelative(63.843f, 174.0f)
                curveToRelative(3.41f, 9.3f, 2.975f, 19.61f, -1.188f, 28.595f)
                curveToRelative(-4.163f, 8.986f, -11.734f, 15.965f, -21.03f, 19.375f)
                lineToRelative(-27.44f, 10.063f)
                lineToRelative(60.0f, 2.78f)
                curveToRelative(4.77f, 0.223f, 9.91f, -1.66f, 13.44f, -4.874f)
                curveToRelative(3.528f, -3.217f, 5.87f, -8.17f, 6.092f, -12.94f)
                lineToRelative(9.0f, -193.5f)
                curveToRelative(0.222f, -4.768f, -1.628f, -9.938f, -4.843f, -13.468f)
                curveToRelative(-3.216f, -3.53f, -8.168f, -5.87f, -12.938f, -6.093f)
                lineToRelative(-84.937f, -3.94f)
                close()
                // After close() the current point returns to the start of the closed subpath, so
                // this move lands at (189.22 + 121, 96.03 + 33.25) = (310.22, 129.28).
                moveToRelative(121.0f, 33.25f)
                lineToRelative(-8.626f, 184.626f)
                curveToRelative(-0.46f, 9.893f, -4.836f, 19.237f, -12.156f, 25.906f)
                curveToRelative(-7.32f, 6.67f, -17.014f, 10.148f, -26.907f, 9.688f)
                lineToRelative(-26.06f, -1.22f)
                lineToRelative(69.374f, 23.095f)
                curveToRelative(4.53f, 1.507f, 10.012f, 1.107f, 14.28f, -1.03f)
                curveToRelative(4.27f, -2.14f, 7.838f, -6.283f, 9.345f, -10.814f)
                lineToRelative(61.155f, -183.81f)
                curveToRelative(1.507f, -4.532f, 1.107f, -10.013f, -1.03f, -14.282f)
                curveToRelative(-2.14f, -4.27f, -6.283f, -7.87f, -10.814f, -9.375f)
                lineToRelative(-68.56f, -22.782f)
                close()
                // This move is relative to (310.22, 129.28), so the subpath starts at (105.156,
                // 147.625).
                moveToRelative(-205.064f, 18.345f)
                curveToRelative(24.458f, 24.936f, 68.02f, 17.74f, 80.75f, 45.53f)
                curveToRelative(11.875f, 25.927f, -14.51f, 46.006f, -37.97f, 38.407f)
                lineToRelative(17.0f, 30.782f)
                lineToRelative(-18.78f, 6.906f)
                lineToRelative(-10.937f, -31.688f)
                curveToRelative(-10.39f, 22.624f, -43.053f, 23.746f, -54.157f, -0.53f)
                curveToRelative(-13.53f, -29.577f, 24.02f, -54.2f, 24.093f, -89.407f)
                close()
                // This move is relative to (105.156, 147.625), so the last subpath starts at
                // (406.594, 186.845). The lineTo that follows uses absolute coordinates.
                moveToRelative(301.438f, 39.22f)
                lineTo(347.22f, 365.437f)
                curveToRelative(-3.127f, 9.397f, -9.865f, 17.19f, -18.72f, 21.625f)
                lineToRelative(-0.094f, 0.03f)
                curveToRelative(-8.834f, 4.396f, -19.07f, 5.116f, -28.437f, 2.0f)
                lineToRelative(-20.376f, -6.78f)
                lineToRelative(43.312f, 37.03f)
                curveToRelative(3.63f, 3.102f, 8.865f, 4.78f, 13.625f, 4.407f)
                curveToRelative(4.76f, -0.374f, 9.618f, -2.84f, 12.72f, -6.47f)
                lineToRelative(125.875f, -147.31f)
                curveToRelative(3.102f, -3.63f, 4.78f, -8.835f, 4.406f, -13.595f)
                curveToRelative(-0.372f, -4.76f, -2.87f, -9.648f, -6.5f, -12.75f)
                lineToRelative(-66.436f, -56.78f)
                close()
            }
        }
        .build()
        // The non-null assertion holds because the field was assigned the built vector just above.
        return _PokerHandSvgrepoCom!!
    }

/**
 * Cache for the getter: null until the first read, then holds the built vector. Only this file can
 * write it, and the code here never resets it.
 */
private var _PokerHandSvgrepoCom: ImageVector? = null
