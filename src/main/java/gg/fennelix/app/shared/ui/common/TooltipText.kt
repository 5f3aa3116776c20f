/*
 * Shows a persistent tooltip in a translucent dark card. Its text starts with a highlighted term
 * and continues with whatever the caller's builder appends. The builder extensions below append
 * text under gradient span styles, so callers assemble the tooltip body by calling them inside
 * that lambda.
 */
package gg.fennelix.app.shared.ui.common

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import gg.fennelix.money.Money

/**
 * The state defaults to a persistent tooltip, which stays shown until dismissed instead of timing
 * out; pass another state to change that.
 */
@Composable
fun TermTooltipBox(
    state: TooltipState = rememberTooltipState(isPersistent = true),
    term: String,
    builder: AnnotatedString.Builder.() -> Unit,
    content: @Composable () -> Unit
) = TooltipBox(
    positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
    tooltip = {
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFF21251C).copy(alpha = 0.95f))
        ) {
            Text(
                text = buildAnnotatedString {
                    // The term is always appended first, so any spans the builder adds follow it
                    // in the same string.
                    appendMainTerm(term)
                    builder()
                }
            )
        }
    },
    state = state,
    content = content
)

/**
 * Uses the same gradient as appendMoney, so terms and amounts look alike.
 */
fun AnnotatedString.Builder.appendTerm(string: String) = withStyle(
    SpanStyle(
        brush = Brush.linearGradient(listOf(Color(0xFFB1D18A), Color(0xFFDADBD0)))
    )
) { append(string) }

/**
 * Its gradient ends on the color that appendTerm starts with.
 */
fun AnnotatedString.Builder.appendMainTerm(string: String) = withStyle(
    SpanStyle(
        brush = Brush.linearGradient(listOf(Color(0xFFD6F7AC), Color(0xFFB1D18A))),
        shadow = Shadow()
    )
) { append(string) }

fun AnnotatedString.Builder.appendAction(string: String) = withStyle(
    SpanStyle(
        brush = Brush.linearGradient(listOf(Color(0xFFBCECE7), Color(0xFF76E9D7))),
        shadow = Shadow()
    )
) { append(string) }

/**
 * The shown text is money.toString(), so its formatting is whatever Money defines.
 */
fun AnnotatedString.Builder.appendMoney(money: Money) = withStyle(
    SpanStyle(
        brush = Brush.linearGradient(listOf(Color(0xFFB1D18A), Color(0xFFDADBD0)))
    ),
) { append(money.toString()) }
