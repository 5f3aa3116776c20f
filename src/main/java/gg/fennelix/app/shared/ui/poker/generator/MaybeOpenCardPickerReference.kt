package gg.fennelix.app.shared.ui.poker.generator

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Exposes the plain, non-suspending maybeOpenCardPicker as a suspend (State) -> Unit bound to
 * component.
 */
internal class MaybeOpenCardPickerReference(val component: Any?) :
    suspend (ConfigureGameInstanceComponent.State) -> Any?,
    AdaptedFunctionReference(
        2,
        component,
        ConfigureGameInstanceComponentImpl::class.java,
        "maybeOpenCardPicker",
        "maybeOpenCardPicker(Lgg/fennelix/app/shared/ui/poker/generator/ConfigureGameInstanceComponent\$State;)V",
        4,
    ) {
    /**
     * Throws ClassCastException unless component is a ConfigureGameInstanceComponentImpl.
     */
    override suspend fun invoke(state: ConfigureGameInstanceComponent.State) =
        (component as ConfigureGameInstanceComponentImpl).maybeOpenCardPicker(state)
}
