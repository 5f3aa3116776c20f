package gg.fennelix.app.shared.ui.poker.generator

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Exposes the plain, non-suspending modifyCurrentEdit as a suspend (State) -> Unit bound to thiz.
 */
internal class ModifyCurrentEditReference(val thiz: Any?) :
    suspend (ConfigureGameInstanceComponent.State) -> Any?,
    AdaptedFunctionReference(
        2,
        thiz,
        ConfigureGameInstanceComponentImpl::class.java,
        "modifyCurrentEdit",
        "modifyCurrentEdit(Lgg/fennelix/app/shared/ui/poker/generator/ConfigureGameInstanceComponent\$State;)V",
        4,
    ) {
    /**
     * Throws ClassCastException unless thiz is a ConfigureGameInstanceComponentImpl.
     */
    override suspend fun invoke(state: ConfigureGameInstanceComponent.State) =
        (thiz as ConfigureGameInstanceComponentImpl).modifyCurrentEdit(state)
}
