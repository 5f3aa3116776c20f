/*
 * Drives the root screen through Compose UI with a real RootComponentImpl built over a fresh
 * lifecycle registry for the desktop platform. Clicks on the rail entries must swap which child
 * screen is shown. Before each test the main dispatcher is replaced by an unconfined test
 * dispatcher, and it is restored afterwards, so coroutines launched on Dispatchers.Main run at
 * once inside the test.
 */
package gg.fennelix.app.shared.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class RootContentTest {

    @BeforeTest
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `the rail switches between hand creation and hand overview`() = runComposeUiTest {
        val root = RootComponentImpl(AppComponentContextImpl(DefaultComponentContext(LifecycleRegistry()), PlatformType.DESKTOP))
        setContent { RootContent(root) }

        // The test expects hand creation to be the first screen, recognised by its "Game details"
        // text.
        onNodeWithText("Game details").assertExists()
        onNodeWithText("Hand overview").performClick()
        onNodeWithText("Hand history file").assertExists()
        // Checking that the old text is gone proves the overview replaced the hand creation screen
        // rather than being stacked over it.
        onNodeWithText("Game details").assertDoesNotExist()
        onNodeWithText("Hand creation").performClick()
        // Clicking back restores the hand creation screen.
        onNodeWithText("Game details").assertExists()
    }
}
