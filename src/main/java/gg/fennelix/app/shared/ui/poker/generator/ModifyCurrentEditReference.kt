package gg.fennelix.app.shared.ui.poker.generator

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Exposes the plain, non-suspending modifyCurrentEdit as a suspend (State) -> Unit bound to component.
 */
internal class ModifyCurrentEditReference(val component: Any?) :
    suspend (ConfigureGameInstanceComponent.State) -> Any?,
    AdaptedFunctionReference(
        2,
        component,
        ConfigureGameInstanceComponentImpl::class.java,
        "modifyCurrentEdit",
        "modifyCurrentEdit(Lgg/fennelix/app/shared/ui/poker/generator/ConfigureGameInstanceComponent\$State;)V",
        4,
    ) {
    /**
     * Throws ClassCastException unless component is a ConfigureGameInstanceComponentImpl.
     */
    override suspend fun invoke(state: ConfigureGameInstanceComponent.State) =
        (component as ConfigureGameInstanceComponentImpl).modifyCurrentEdit(state)
}
