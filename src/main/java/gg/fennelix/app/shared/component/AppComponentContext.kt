package gg.fennelix.app.shared.component

import co.touchlab.kermit.Logger
import com.arkivanov.decompose.GenericComponentContext
import gg.fennelix.app.shared.PlatformType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

/**
 * Component context shared by the app's components, providing a logger, coroutine scopes
 * and the platform type, and able to create child contexts of its own type.
 */
interface AppComponentContext : GenericComponentContext<AppComponentContext> {
    val logger: Logger
    val componentScope: CoroutineScope
    val ioContext: CoroutineContext
    val platformType: PlatformType

    /**
     * Shares the flow in componentScope; by default upstream runs only while subscribed and the
     * value resets to initialValue only on first start.
     */
    fun <T> Flow<T>.stateInComponent(
        sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(),
        initialValue: T,
    ): StateFlow<T>

    /**
     * Same as stateInComponent, but the value is null until the flow emits unless initialValue is
     * given.
     */
    fun <T> Flow<T>.nullableStateInComponent(
        sharingStarted: SharingStarted = SharingStarted.WhileSubscribed(),
        initialValue: T? = null,
    ): StateFlow<T?>
}
