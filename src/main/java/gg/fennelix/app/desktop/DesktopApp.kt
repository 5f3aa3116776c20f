/*
 * Starts the desktop app: it restores saved component state from a file, builds the root component
 * on the Swing event thread, and shows it in a fixed-size window. Closing the window saves the
 * state back to the same file before exiting, so the next launch restores it.
 */
package gg.fennelix.app.desktop

import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.extensions.compose.lifecycle.LifecycleController
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.statekeeper.StateKeeperDispatcher
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import gg.fennelix.app.shared.readSerializableContainer
import gg.fennelix.app.shared.ui.RootContent
import gg.fennelix.app.shared.writeToFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

/**
 * A relative name, so the file is read and written in the process's working directory.
 */
private const val SAVED_STATE_FILE_NAME = "saved_state.dat"

fun main() {
    // LifecycleController below drives this registry from the window state, so components get
    // lifecycle events as the window changes.
    val lifecycle = LifecycleRegistry()

    val stateKeeper = StateKeeperDispatcher(File(SAVED_STATE_FILE_NAME).readSerializableContainer())
    println(stateKeeper)

    // The component is built on the event thread, which desktop Dispatchers.Main also uses, before
    // the application loop starts.
    val rootComponent = runOnUiThread {
        RootComponentImpl(
                componentContext = AppComponentContextImpl(
                        componentContext = DefaultComponentContext(
                                lifecycle = lifecycle,
                                stateKeeper = stateKeeper
                        ),
                        platformType = PlatformType.DESKTOP,
                        componentScope = CoroutineScope(Dispatchers.Main) + SupervisorJob(),
                        ioContext = Dispatchers.IO
                )
        )
    }

    application {
        val windowState = rememberWindowState(width = 1600.dp, height = 900.dp)
        LifecycleController(lifecycle, windowState)
        // remember keeps one lambda across recompositions. State is saved only on a normal window
        // close.
        val onCloseRequest = remember(stateKeeper, this) {
            {
                val state = stateKeeper.save()
                // This write must finish before exitApplication, or the state is lost.
                state.writeToFile(File(SAVED_STATE_FILE_NAME))
                exitApplication()
            }
        }
        Window(onCloseRequest = onCloseRequest, title = "Fennelix", state = windowState) {
            RootContent(component = rootComponent)
        }
    }
}
