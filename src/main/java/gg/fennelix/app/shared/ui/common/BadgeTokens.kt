/*
 * Holds the badge dot size, 6 dp, as a shared token.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BadgeTokens {
    val Size: Dp = 6.0.dp
}
