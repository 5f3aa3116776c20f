package gg.fennelix.app.shared.ui.common.svg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Placeholder for the poker chip icon: a single filled circle. Built on first read and kept in
 * _poker_chip, as the suit icons are.
 */
val poker_chip: ImageVector
    get() {
        if (_poker_chip != null) {
            return _poker_chip!!
        }
        _poker_chip = ImageVector.Builder(
            name = "poker_chip",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                // Two half arcs around the centre (12, 12) with radius 10
                moveTo(2f, 12f)
                arcTo(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 22f, y1 = 12f)
                arcTo(10f, 10f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 2f, y1 = 12f)
                close()
            }
        }.build()
        return _poker_chip!!
    }

private var _poker_chip: ImageVector? = null
