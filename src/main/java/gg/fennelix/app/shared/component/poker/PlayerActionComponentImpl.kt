/*
 * Binds one player action and its index to a component whose context members delegate to the given
 * context.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.PlayerAction

class PlayerActionComponentImpl(
    componentContext: AppComponentContext,
    override val index: Int,
    override val action: PlayerAction,
    private val onClickCallback: (() -> Unit)? = null
) : PlayerActionComponent, AppComponentContext by componentContext {
    override fun onClick() {
        // With no callback supplied, a click does nothing.
        onClickCallback?.invoke()
    }
}
