/*
 * Contract for one clickable player action shown at an index.
 */
package gg.fennelix.app.shared.component.poker

import gg.fennelix.core.PlayerAction

interface PlayerActionComponent {

    val index: Int
    val action: PlayerAction

    fun onClick()
}
