/*
 * Draws a playing card that flips between its face and its back and shows a sweeping gradient
 * border while highlighted. The component overload collects the card, facing and highlight flows
 * and passes them to the value overload, which does all the drawing. The value overload turns its
 * inputs into a flip rotation and a border opacity, which are animated or set at once, and sizes
 * everything by `divider`. The measured size is held in state and sets the range of the gradient
 * sweep.
 */
package gg.fennelix.app.shared.ui.poker

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import gg.fennelix.app.shared.component.poker.CardComponent
import gg.fennelix.core.Card

@Composable
fun AnimatedCardUi(
    component: CardComponent,
    divider: Float = 1f,
    modifier: Modifier = Modifier,
    onClick: (Card) -> Unit = {},
) {
    val card by component.card.collectAsState()
    val isBackSideFacing by component.isBacksideFacing.collectAsState()
    val isHighlighted by component.isHighlighted.collectAsState(false)

    // `Card.UNSPECIFIED` becomes null here, so the default facing of the other overload never
    // applies: `isBackSideFacing` always comes from the component.
    AnimatedCardUi(
        card = if (card != Card.UNSPECIFIED) card else null,
        modifier = modifier,
        isBackSideFacing = isBackSideFacing,
        isHighlighted = isHighlighted,
        divider = divider,
        onClick = onClick,
    )
}

@Composable
fun AnimatedCardUi(
    card: Card?,
    modifier: Modifier = Modifier,
    isBackSideFacing: Boolean = card == null,
    isHighlighted: Boolean = false,
    divider: Float = 1f,
    cardStyle: CardStyle? = LocalCardStyle.current,
    onClick: (Card) -> Unit = {},
) {
    // Starts at zero, so the sweep range below is 0..0 until the first layout writes a size.
    var size by remember { mutableStateOf(IntSize.Zero) }

    var startOffsetX: Float
    var rotation: Float
    var borderOpacity: Float

    // With animations disabled, every value jumps straight to its target and the sweep stays at x
    // = 0.
    if (!LocalAnimationsDisabled.current) {
        val transition = rememberInfiniteTransition(label = "")
        // Sweeps the highlight gradient across the card
        startOffsetX =
            transition.animateFloat(
                initialValue = -2f * size.width,
                targetValue = 2f * size.width,
                animationSpec = infiniteRepeatable(animation = tween(2000)),
                label = "",
            ).value
        // A target of 180 degrees about the Y axis shows the back. The 500 ms tween passes 90
        // degrees halfway through, which is where the colours switch below.
        rotation =
            animateFloatAsState(
                targetValue = if (isBackSideFacing) 180f else 0f,
                animationSpec = tween(500),
            ).value
        borderOpacity =
            animateFloatAsState(
                targetValue = if (isHighlighted) 0.8f else 0f,
                animationSpec = tween(300),
            ).value
    } else {
        startOffsetX = 0f
        rotation = if (isBackSideFacing) 180f else 0f
        borderOpacity = if (isHighlighted) 0.8f else 0f
    }

    // Sizes scale inversely with `divider`: 2f gives a 55 by 80 dp card with 4 dp padding and a 7
    // dp corner radius.
    val cardModifier =
        modifier
            .size(width = (110 / divider).dp, height = (160 / divider).dp)
            .padding((8 / divider).dp)
            .graphicsLayer(rotationY = rotation)
            .onGloballyPositioned {
                // Holds twice the measured size. A 100 px wide card stores 200, so the sweep runs
                // from -400 to 400 px. Writing this state triggers recomposition.
                size = it.size * 2
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onClick(card ?: Card.UNSPECIFIED)
                },
            )

    // The suit colours apply only while rotation is under 90 degrees, the half of the flip where
    // the face is toward the viewer, and only when there is a card.
    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape((14 / divider).dp),
        colors = if (rotation < 90f && card != null) playingCardColors(cardStyle, card.suit) else CardDefaults.cardColors(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border =
            if (isHighlighted) {
                BorderStroke(
                    (5 / divider).dp,
                    brush =
                        Brush.linearGradient(
                            colors =
                                listOf(
                                    MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = (borderOpacity - 0.5f).coerceAtLeast(0f)),
                                    MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = borderOpacity),
                                    MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = (borderOpacity - 0.5f).coerceAtLeast(0f)),
                                ),
                            start = Offset(startOffsetX, 0f),
                            end = Offset(startOffsetX + size.width / divider, size.height / divider),
                        ),
                )
            } else {
                null
            },
        content = { CardContent(rotation, card, divider, cardStyle) },
    )
}
