/*
 * Wraps Compose's Column so that callers get centring in both directions with a single spacing
 * argument.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A column whose children are centred both ways, [spacing] apart.
 */
@Composable
fun CenterColumn(
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    // spacedBy with CenterVertically puts the gap between children and centres the group as a
    // whole; with the default 0.dp spacing the children touch.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}
