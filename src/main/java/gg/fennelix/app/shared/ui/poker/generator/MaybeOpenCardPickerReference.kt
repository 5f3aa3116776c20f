package gg.fennelix.app.shared.ui.poker.generator

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Exposes the plain, non-suspending maybeOpenCardPicker as a suspend (State) -> Unit bound to
 * thiz.
 */
internal class MaybeOpenCardPickerReference(val thiz: Any?) :
    suspend (ConfigureGameInstanceComponent.State) -> Any?,
    AdaptedFunctionReference(
        2,
        thiz,
        ConfigureGameInstanceComponentImpl::class.java,
        "maybeOpenCardPicker",
        "maybeOpenCardPicker(Lgg/fennelix/app/shared/ui/poker/generator/ConfigureGameInstanceComponent\$State;)V",
        4,
    ) {
    /**
     * Throws ClassCastException unless thiz is a ConfigureGameInstanceComponentImpl.
     */
    override suspend fun invoke(state: ConfigureGameInstanceComponent.State) =
        (thiz as ConfigureGameInstanceComponentImpl).maybeOpenCardPicker(state)
}
