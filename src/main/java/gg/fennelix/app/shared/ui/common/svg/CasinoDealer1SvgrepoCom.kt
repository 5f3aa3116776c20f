/*
 * Defines a lazily built Compose ImageVector made of two opaque black filled paths in a 512 by 512
 * viewport. The public getter creates the image with ImageVector.Builder on first read, stores it
 * in a private nullable top-level field, and returns that same instance on every later read. The
 * first path holds four closed contours traced with absolute and relative cubic curves and lines.
 * The second path is a single six-point polygon. No state other than the cached field is shared,
 * and no call order is required because the getter builds on demand.
 */
package gg.fennelix.app.shared.ui.common.svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Callers read this like a constant, but the body runs on each access, so the null check is what
 * keeps the building work to the first read.
 */
val CasinoDealer1SvgrepoCom: ImageVector
    get() {
        // The double-bang is needed because a mutable top-level property cannot be smart cast
        // after a null check, since its value could change between the check and the read.
        if (_CasinoDealer1SvgrepoCom != null) {
            return _CasinoDealer1SvgrepoCom!!
        }
        // The 512 viewport units map onto the 800 dp default size, so one unit is 800 / 512 =
        // 1.5625 dp; a point at x = 256 lands at 400 dp when drawn at default size. The image is
        // built by apply on the Builder, followed by build().
        _CasinoDealer1SvgrepoCom = Builder(
            name = "CasinoDealer1SvgrepoCom", defaultWidth = 800.0.dp, defaultHeight =
            800.0.dp, viewportWidth = 512.0f, viewportHeight = 512.0f
        ).apply {
            // The group has no arguments, so it adds no rotation, scale, translation or clip; both
            // paths are drawn in plain viewport coordinates.
            group {
                // The fill is opaque black and stroke is null, so the stroke width, cap, join and
                // miter values have no visible effect. Under NonZero filling, whether an inner
                // contour appears as a hole depends on its winding direction relative to the
                // enclosing one.
                path(
                    fill = SolidColor(Color(0xFF000000)), stroke = null, fillAlpha = 1.0f,
                    strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 1.0f, pathFillType = NonZero
                ) {
                    // Each curveToRelative offset is measured from the end of the previous
                    // segment. For example, starting at (438.41, 404.336), the first curve ends at
                    // (438.41 − 48.621, 404.336 − 35.278) = (389.789, 369.058).
                    moveTo(438.41f, 404.336f)
                    curveToRelative(-12.321f, -18.452f, -31.032f, -28.649f, -48.621f, -35.278f)
                    curveToRelative(-8.81f, -3.315f, -17.434f, -5.766f, -25.027f, -7.84f)
                    curveToRelative(-7.58f, -2.066f, -14.175f, -3.81f, -18.605f, -5.475f)
                    curveToRelative(-7.749f, -2.875f, -15.934f, -6.606f, -21.645f, -10.62f)
                    curveToRelative(-2.851f, -1.987f, -5.051f, -4.037f, -6.324f, -5.781f)
                    curveToRelative(-1.288f, -1.791f, -1.638f, -3.024f, -1.654f, -4.101f)
                    // All x offsets here are zero, so this cubic draws a straight vertical segment
                    // rising 29.025 units.
                    curveToRelative(0.0f, -7.454f, 0.0f, -16.763f, 0.0f, -29.025f)
                    curveToRelative(9.914f, -11.037f, 24.155f, -28.13f, 30.008f, -55.23f)
                    curveToRelative(2.042f, -0.92f, 4.065f, -1.964f, 6.013f, -3.315f)
                    curveToRelative(4.85f, -3.346f, 8.963f, -8.209f, 12.451f, -14.815f)
                    curveToRelative(3.503f, -6.638f, 6.614f, -15.122f, 9.929f, -26.724f)
                    curveToRelative(1.68f, -5.875f, 2.454f, -10.99f, 2.454f, -15.538f)
                    curveToRelative(0.008f, -5.248f, -1.072f, -9.804f, -3.052f, -13.495f)
                    curveToRelative(-0.447f, -0.84f, -1.002f, -1.508f, -1.512f, -2.239f)
                    curveToRelative(1.807f, -3.676f, 6.661f, -16.103f, 6.661f, -43.707f)
                    curveToRelative(0.0f, -33.934f, -14.242f, -100.068f, -55.938f, -111.89f)
                    // This absolute curve ends at (202.484, 0.0), which puts the top of the shape
                    // on the viewport's upper edge.
                    curveTo(292.506f, 10.447f, 250.177f, 0.0f, 202.484f, 0.0f)
                    curveToRelative(-47.694f, 0.0f, -55.938f, 33.015f, -50.435f, 55.945f)
                    curveToRelative(-29.01f, 24.037f, -16.076f, 93.015f, -11.288f, 116.895f)
                    curveToRelative(-1.136f, 1.248f, -2.219f, 2.616f, -3.091f, 4.258f)
                    curveToRelative(-1.98f, 3.692f, -3.068f, 8.248f, -3.06f, 13.495f)
                    curveToRelative(0.008f, 4.548f, 0.782f, 9.662f, 2.463f, 15.538f)
                    curveToRelative(4.434f, 15.459f, 8.44f, 25.435f, 13.624f, 32.757f)
                    curveToRelative(2.593f, 3.636f, 5.546f, 6.559f, 8.755f, 8.782f)
                    curveToRelative(1.948f, 1.351f, 3.97f, 2.395f, 6.013f, 3.315f)
                    curveToRelative(5.852f, 27.1f, 20.094f, 44.194f, 30.007f, 55.23f)
                    curveToRelative(0.0f, 12.262f, 0.0f, 21.571f, 0.0f, 29.025f)
                    curveToRelative(0.0f, 0.92f, -0.365f, 2.239f, -1.787f, 4.124f)
                    curveToRelative(-2.085f, 2.804f, -6.405f, 6.206f, -11.539f, 9.088f)
                    curveToRelative(-5.118f, 2.906f, -11.002f, 5.428f, -16.154f, 7.243f)
                    curveToRelative(-6.049f, 2.144f, -15.793f, 4.375f, -26.708f, 7.51f)
                    curveToRelative(-16.406f, 4.744f, -35.801f, 11.578f, -51.578f, 25.106f)
                    curveToRelative(-7.875f, 6.763f, -14.796f, 15.262f, -19.654f, 25.82f)
                    curveToRelative(-4.871f, 10.558f, -7.663f, 23.094f, -7.656f, 37.768f)
                    curveToRelative(0.0f, 3.41f, 0.15f, 6.929f, 0.46f, 10.566f)
                    curveToRelative(0.22f, 2.553f, 1.194f, 4.627f, 2.332f, 6.332f)
                    curveToRelative(2.172f, 3.197f, 5.051f, 5.561f, 8.657f, 7.997f)
                    curveToRelative(6.319f, 4.187f, 15.07f, 8.272f, 26.276f, 12.278f)
                    curveToRelative(33.542f, 11.964f, 89.071f, 22.914f, 157.884f, 22.93f)
                    curveToRelative(55.902f, 0.0f, 103.093f, -7.258f, 136.772f, -16.37f)
                    curveToRelative(16.85f, -4.564f, 30.302f, -9.568f, 40.027f, -14.564f)
                    curveToRelative(4.866f, -2.522f, 8.806f, -5.004f, 11.928f, -7.73f)
                    curveToRelative(1.563f, -1.374f, 2.934f, -2.82f, 4.085f, -4.54f)
                    curveToRelative(1.135f, -1.705f, 2.113f, -3.778f, 2.334f, -6.332f)
                    curveToRelative(0.306f, -3.636f, 0.451f, -7.148f, 0.451f, -10.534f)
                    // The absolute end point equals the contour's moveTo start, so the following
                    // close() adds only a zero-length segment.
                    curveTo(451.63f, 432.363f, 446.607f, 416.598f, 438.41f, 404.336f)
                    close()
                    // A new moveTo begins a separate contour in the same path, filled with the
                    // same paint. The contour returns to (123.763, 481.113) through the absolute
                    // curveTo before closing.
                    moveTo(123.763f, 481.113f)
                    curveToRelative(-0.177f, -0.047f, -0.386f, -0.094f, -0.562f, -0.142f)
                    curveToRelative(-16.088f, -4.352f, -28.743f, -9.135f, -37.046f, -13.417f)
                    curveToRelative(-4.132f, -2.12f, -7.18f, -4.148f, -8.865f, -5.632f)
                    curveToRelative(-0.722f, -0.628f, -1.127f, -1.108f, -1.332f, -1.382f)
                    curveToRelative(-0.236f, -2.993f, -0.369f, -5.892f, -0.369f, -8.642f)
                    curveToRelative(0.028f, -17.046f, 4.195f, -29.496f, 10.632f, -39.26f)
                    curveToRelative(9.21f, -13.951f, 23.758f, -22.686f, 39.131f, -28.75f)
                    curveToRelative(0.66f, 3.165f, 1.273f, 6.708f, 1.771f, 10.675f)
                    curveToRelative(1.143f, 8.939f, 1.823f, 19.694f, 1.823f, 31.414f)
                    curveTo(128.947f, 443.18f, 127.356f, 462.425f, 123.763f, 481.113f)
                    close()
                    // This contour starts with a straight relative line to (256.006 − 78.361,
                    // 444.076 − 76.613) = (177.645, 367.463).
                    moveTo(256.006f, 444.076f)
                    lineToRelative(-78.361f, -76.613f)
                    curveToRelative(6.06f, -2.506f, 12.4f, -5.68f, 17.997f, -9.56f)
                    curveToRelative(3.838f, -2.687f, 7.348f, -5.687f, 10.141f, -9.356f)
                    curveToRelative(2.757f, -3.614f, 4.874f, -8.138f, 4.874f, -13.307f)
                    curveToRelative(0.0f, -8.059f, 0.0f, -18.122f, 0.0f, -31.932f)
                    // verticalLineToRelative(-2.914) moves straight up 2.914 units without
                    // changing x.
                    verticalLineToRelative(-2.914f)
                    lineToRelative(-1.948f, -2.176f)
                    curveToRelative(-10.358f, -11.532f, -24.383f, -26.842f, -29.245f, -54.06f)
                    lineToRelative(-0.77f, -4.352f)
                    lineToRelative(-4.152f, -1.485f)
                    curveToRelative(-2.643f, -0.943f, -4.658f, -1.909f, -6.418f, -3.126f)
                    curveToRelative(-2.596f, -1.838f, -4.953f, -4.336f, -7.702f, -9.458f)
                    curveToRelative(-2.718f, -5.098f, -5.597f, -12.717f, -8.747f, -23.77f)
                    curveToRelative(-1.383f, -4.831f, -1.874f, -8.586f, -1.874f, -11.375f)
                    curveToRelative(0.008f, -3.237f, 0.628f, -5.138f, 1.26f, -6.331f)
                    curveToRelative(0.959f, -1.736f, 2.133f, -2.474f, 3.622f, -3.072f)
                    curveToRelative(1.449f, -0.558f, 3.036f, -0.636f, 3.229f, -0.62f)
                    lineToRelative(3.196f, 0.165f)
                    curveToRelative(8.963f, 7.887f, 15.699f, 21.948f, 15.699f, 21.948f)
                    // A reflective curve takes its first control point as the mirror of the
                    // previous curve's second control point about the current point. This keeps
                    // the join smooth without listing that control point.
                    reflectiveCurveToRelative(-2.753f, -6.426f, -2.753f, -30.267f)
                    curveToRelative(0.0f, -23.84f, 15.593f, -55.946f, 15.593f, -55.946f)
                    reflectiveCurveToRelative(-9.097f, -23.354f, -8.268f, -31.397f)
                    curveToRelative(0.322f, -0.518f, 0.726f, -0.998f, 1.064f, -1.5f)
                    curveToRelative(21.052f, 35.678f, 80.477f, 42.144f, 93.411f, 38.404f)
                    curveToRelative(41.268f, -11.932f, 56.864f, 9.175f, 56.864f, 9.175f)
                    reflectiveCurveToRelative(9.167f, 56.857f, 9.167f, 76.118f)
                    curveToRelative(1.025f, -9.725f, 10.326f, -18.295f, 18.35f, -23.982f)
                    curveToRelative(0.244f, 0.298f, 0.479f, 0.573f, 0.699f, 0.974f)
                    curveToRelative(0.64f, 1.194f, 1.257f, 3.094f, 1.268f, 6.331f)
                    curveToRelative(0.0f, 2.789f, -0.491f, 6.544f, -1.874f, 11.375f)
                    curveToRelative(-4.187f, 14.752f, -7.946f, 23.33f, -11.39f, 28.09f)
                    curveToRelative(-1.724f, 2.404f, -3.303f, 3.912f, -5.055f, 5.138f)
                    curveToRelative(-1.764f, 1.218f, -3.778f, 2.184f, -6.422f, 3.126f)
                    lineToRelative(-4.16f, 1.485f)
                    lineToRelative(-0.762f, 4.352f)
                    curveToRelative(-4.862f, 27.218f, -18.888f, 42.528f, -29.245f, 54.06f)
                    lineToRelative(-1.948f, 2.176f)
                    verticalLineToRelative(2.914f)
                    curveToRelative(0.0f, 13.81f, 0.0f, 23.873f, 0.0f, 31.932f)
                    curveToRelative(-0.012f, 5.012f, 1.936f, 9.506f, 4.599f, 13.103f)
                    curveToRelative(4.046f, 5.42f, 9.654f, 9.434f, 15.766f, 12.938f)
                    curveToRelative(4.092f, 2.326f, 8.429f, 4.281f, 12.741f, 6.088f)
                    // The absolute lineTo brings the contour back to its own start point at
                    // (256.006, 444.076), so close() adds no further length.
                    lineTo(256.006f, 444.076f)
                    close()
                    // This is the fourth and last contour of the first path. It follows the same
                    // relative-offset rules and ends with an absolute curveTo followed by close().
                    moveTo(436.041f, 460.516f)
                    lineToRelative(-0.656f, 0.778f)
                    curveToRelative(-1.12f, 1.131f, -3.378f, 2.836f, -6.552f, 4.643f)
                    curveToRelative(-8.161f, 4.705f, -22.159f, 10.195f, -40.592f, 15.168f)
                    curveToRelative(-3.594f, -18.687f, -5.189f, -37.933f, -5.181f, -55.128f)
                    curveToRelative(-0.008f, -11.72f, 0.676f, -22.474f, 1.823f, -31.414f)
                    curveToRelative(0.483f, -3.872f, 1.084f, -7.337f, 1.724f, -10.447f)
                    curveToRelative(9.992f, 3.935f, 19.729f, 9.002f, 27.753f, 15.892f)
                    curveToRelative(6.477f, 5.537f, 11.897f, 12.199f, 15.785f, 20.581f)
                    curveToRelative(3.881f, 8.382f, 6.264f, 18.562f, 6.264f, 31.342f)
                    curveTo(436.411f, 454.656f, 436.277f, 457.539f, 436.041f, 460.516f)
                    close()
                }
                // The second path uses the same paint settings but is a separate path, so it is
                // filled independently of the first path's contours.
                path(
                    fill = SolidColor(Color(0xFF000000)), stroke = null, fillAlpha = 1.0f,
                    strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
                    strokeLineMiter = 1.0f, pathFillType = NonZero
                ) {
                    // Six absolute vertices form a closed polygon 291.221 − 221.286 = 69.935 units
                    // wide. Its left and right halves mirror each other about x = 256.254, and the
                    // middle points at y = 368.727 and 380.636 pinch the top and bottom edges
                    // inward.
                    moveTo(221.286f, 353.103f)
                    lineTo(221.286f, 396.26f)
                    lineTo(256.254f, 380.636f)
                    lineTo(291.221f, 396.26f)
                    lineTo(291.221f, 353.103f)
                    lineTo(256.254f, 368.727f)
                    close()
                }
            }
        }.build()
        // The field was assigned just above, so this returns the freshly built instance; later
        // reads take the early return at the top of the getter.
        return _CasinoDealer1SvgrepoCom!!
    }

/**
 * This field stays null until the first read of the public getter. The getter is the only place
 * shown that assigns it.
 */
private var _CasinoDealer1SvgrepoCom: ImageVector? = null
