/*
 * Converts between dp, sp and pixels with the current LocalDensity, so these must run in
 * composable code and follow density and font scale.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Dp.dpToPx(): Float {
    return this.value * LocalDensity.current.density
}

@Composable
fun TextUnit.spToPx(): Float {
    // Example: 10 sp at fontScale 1.5 and density 2 gives 10 × 1.5 × 2 = 30 px.
    return this.value * LocalDensity.current.fontScale * LocalDensity.current.density
}

@Composable
fun Dp.dpToSp(): TextUnit {
    return (this.value / LocalDensity.current.fontScale).sp
}

@Composable
fun Float.pxToDp(): Dp {
    return (this / LocalDensity.current.density).dp
}

@Composable
fun Float.pxToSp(): TextUnit {
    return (this / (LocalDensity.current.fontScale * LocalDensity.current.density)).sp
}

@Composable
fun TextUnit.spToDp(): Dp {
    return (this.value * LocalDensity.current.fontScale).dp
}
