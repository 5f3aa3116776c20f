/*
 * Steps through a fixed list of player actions, wrapping each in a child component keyed by its
 * position. One index state drives everything: navigation methods only change it, and the
 * next/previous flags and selected component are mapped from it.
 */
package gg.fennelix.app.shared.component.poker

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.PlayerAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class PlayerActionReplayComponentImpl(
  componentContext: AppComponentContext,
  actions: List<PlayerAction>,
) : PlayerActionReplayComponent, AppComponentContext by componentContext {

  override val actionCount: Flow<Int> = flowOf(
    value = actions.size,
  )

  // -1 means no action is selected yet
  override val actionIndex: MutableStateFlow<Int> = MutableStateFlow(
    value = -1,
  )

  /**
   * With three actions, this is true at indexes -1, 0 and 1 and false at 2.
   */
  override val hasNextAction: Flow<Boolean> = actionIndex.map {
    it < actions.size - 1
  }

  override val hasPreviousAction: Flow<Boolean> = actionIndex.map {
    it > 0
  }

  /**
   * Built once at construction, and each child gets a distinct key from its position.
   */
  override val actionComponents: List<PlayerActionComponent> = actions.mapIndexed { index, action ->
    PlayerActionComponentImpl(
      componentContext = childContext(key = "action-$index"),
      index = index,
      action = action,
    )
  }

  /**
   * getOrNull yields null for -1 or any out-of-range index, so nothing is selected then.
   */
  override val selectedActionComponent: Flow<PlayerActionComponent?> = actionIndex.map {
    actionComponents.getOrNull(
      index = it,
    )
  }

  override fun nextAction() = actionIndex.update {
    it + 1
  }

  override fun previousAction() = actionIndex.update {
    it - 1
  }

  override fun goToAction(index: Int) {
    actionIndex.value = index
  }
}
