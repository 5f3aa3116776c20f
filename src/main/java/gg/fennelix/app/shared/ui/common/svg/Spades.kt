/*
 * Lazily builds and caches one dark gray filled path, using the same cache-on-first-read getter
 * and private backing field as PokerHandSvgrepoCom.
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

val Spades: ImageVector
    get() {
        if (_Spades != null) {
            return _Spades!!
        }
        // The viewport matches the 80 by 68 dp default size, so one viewport unit draws as exactly
        // one dp.
        _Spades = Builder(name = "Spades", defaultWidth = 80.0.dp, defaultHeight = 68.0.dp,
                viewportWidth = 80.0f, viewportHeight = 68.0f).apply {
            path(fill = SolidColor(Color(0xFF2C2C2C)), stroke = null, strokeLineWidth = 1.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                    pathFillType = NonZero) {
                // The outline uses only absolute cubic curves. It runs from the left lobe down,
                // across the bottom notch at (39.7196, 59.6314), over the right lobe, up to the
                // top point near (39.7196, 0.0093) and back. Control points such as -3.0931 or
                // 82.5323 only steer the curves and do not lie on them.
                moveTo(7.1287f, 28.3763f)
                curveTo(-1.1341f, 38.4632f, -3.0931f, 52.538f, 5.9702f, 61.7554f)
                curveTo(15.7658f, 71.7175f, 30.6742f, 68.8307f, 39.7196f, 59.6314f)
                curveTo(48.7652f, 68.8305f, 63.6733f, 71.7176f, 73.469f, 61.7554f)
                curveTo(82.5323f, 52.538f, 80.5734f, 38.4632f, 72.3106f, 28.3763f)
                curveTo(63.3879f, 17.484f, 51.1722f, 8.1253f, 39.7196f, 0.0093f)
                curveTo(28.2671f, 8.1253f, 16.0513f, 17.4839f, 7.1287f, 28.3763f)
                close()
            }
        }
        .build()
        // The non-null assertion holds because the field was assigned just above.
        return _Spades!!
    }

/**
 * Cache for the getter: null until the first read, and never reset by the code in this file.
 */
private var _Spades: ImageVector? = null
