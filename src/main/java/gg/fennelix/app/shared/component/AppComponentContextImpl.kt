/*
 * Adapts a Decompose ComponentContext to AppComponentContext, delegating lifecycle, state keeper,
 * instance keeper and back handler to it while holding its own logger, coroutine scope, IO context
 * and platform type. The factory wraps each child context the same way and hands it these same
 * scope and IO context objects, so parents and children launch into one shared scope. Flows
 * converted by the stateIn helpers are collected in that scope.
 */
package gg.fennelix.app.shared.component

import co.touchlab.kermit.Logger
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.ComponentContextFactory
import com.arkivanov.essenty.backhandler.BackHandlerOwner
import com.arkivanov.essenty.instancekeeper.InstanceKeeperOwner
import com.arkivanov.essenty.lifecycle.LifecycleOwner
import com.arkivanov.essenty.statekeeper.StateKeeperOwner
import gg.fennelix.app.shared.PlatformType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus

/**
 * The default scope uses the Main dispatcher plus a SupervisorJob, so a failing coroutine in this
 * scope does not cancel its siblings.
 */
internal class AppComponentContextImpl(
    componentContext: ComponentContext,
    override val platformType: PlatformType,
    override val componentScope: CoroutineScope = CoroutineScope(Dispatchers.Main) + SupervisorJob(),
    override val ioContext: CoroutineContext = Dispatchers.Default,
) : AppComponentContext,
    LifecycleOwner by componentContext,
    StateKeeperOwner by componentContext,
    InstanceKeeperOwner by componentContext,
    BackHandlerOwner by componentContext {

    /**
     * The class is final, so every instance, children included, logs under the tag
     * AppComponentContextImpl.
     */
    override val logger: Logger = Logger.withTag(this::class.simpleName!!)

    // Wraps each child context created by the underlying factory into an AppComponentContextImpl
    override val componentContextFactory: ComponentContextFactory<AppComponentContext> =
        ComponentContextFactory { lifecycle, stateKeeper, instanceKeeper, backHandler ->
            AppComponentContextImpl(
                componentContext.componentContextFactory(lifecycle, stateKeeper, instanceKeeper, backHandler),
                platformType,
                componentScope,
                ioContext,
            )
        }

    /**
     * Parameter defaults come from the interface, so sharingStarted is WhileSubscribed unless
     * given, and the result reports initialValue until the flow first emits.
     */
    override fun <T> Flow<T>.stateInComponent(
        sharingStarted: SharingStarted,
        initialValue: T,
    ): StateFlow<T> =
        stateIn(
            scope = componentScope,
            started = sharingStarted,
            initialValue = initialValue,
        )

    override fun <T> Flow<T>.nullableStateInComponent(
        sharingStarted: SharingStarted,
        initialValue: T?,
    ): StateFlow<T?> =
        stateIn(
            scope = componentScope,
            started = sharingStarted,
            initialValue = initialValue,
        )

    companion object
}
