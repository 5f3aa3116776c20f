package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.poker.CardComponent
import gg.fennelix.core.Card
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A face-down unknown card for previews; turning it over only changes its own flag.
 */
class FakeCardComponent : CardComponent {
    override val card = MutableStateFlow(Card.UNSPECIFIED)
    override val isBacksideFacing = MutableStateFlow(true)
    override val isHighlighted = MutableStateFlow(false)

    override fun setBacksideFacing(value: Boolean) {
        isBacksideFacing.value = value
    }
}
