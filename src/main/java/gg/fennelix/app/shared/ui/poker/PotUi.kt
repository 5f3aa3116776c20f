/*
 * Shows the pot amount as a non-clickable Material 3 suggestion chip with a poker-chip icon,
 * wrapped in a tooltip that explains the term "Pot". The chip is transparent and borderless by
 * default. The amount either jumps straight to targetMoney or animates toward it, depending on
 * LocalAnimationsDisabled. The scale parameter multiplies both text and icon size.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ChipColors
import androidx.compose.material3.Icon
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gg.fennelix.app.shared.ui.common.TermTooltipBox
import gg.fennelix.app.shared.ui.common.animateMoneyAsState
import gg.fennelix.app.shared.ui.common.svg.poker_chip
import gg.fennelix.money.Money

@Composable
fun PotUi(
    scale: Float,
    targetMoney: Money,
    colors: ChipColors = SuggestionChipDefaults.suggestionChipColors(
        containerColor = Color.Transparent
    ),
    border: BorderStroke? = SuggestionChipDefaults.suggestionChipBorder(
        enabled = false
    )
) {
    // When animations are enabled, a change in targetMoney starts after a 400 ms delay and runs
    // linearly for 500 ms, so it settles 900 ms after the change.
    val money = if (LocalAnimationsDisabled.current) {
        targetMoney
    } else {
        animateMoneyAsState(
            targetMoney,
            tween(500, 400, LinearEasing)
        ).value
    }
    TermTooltipBox(
        term = "Pot",
        builder = {
            append("The total amount of money or chips being competed for.")
        }
    ) {
        // onClick is empty, so tapping the chip does nothing. With scale 1.5, the text becomes
        // 24.sp and the icon 24.dp.
        SuggestionChip(
            label = {
                Text(
                    text = "$money",
                    fontSize = 16.sp * scale,
                    textAlign = TextAlign.Center
                )
            },
            icon = {
                Icon(
                    imageVector = poker_chip,
                    contentDescription = "Chip Icon",
                    modifier = Modifier.size(16.dp * scale)
                )
            },
            colors = colors, border = border, onClick = {},
        )
    }
}
