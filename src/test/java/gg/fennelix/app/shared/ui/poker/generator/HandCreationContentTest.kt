/*
 * Runs the hand creation screen through Compose UI clicks and text input. It checks the results
 * both on screen and in the component state behind it. A shared helper builds a whole root
 * component and shows only its hand creation child. The tests then mix UI gestures with direct
 * component calls for steps that are awkward to click, such as setting every seat's chips. One
 * test changes the JVM default time zone and puts it back in a finally block, so the zone does not
 * leak into later tests.
 */
package gg.fennelix.app.shared.ui.poker.generator

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import gg.fennelix.app.shared.PlatformType
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent.Meta
import gg.fennelix.core.Card
import gg.fennelix.money.Money
import java.util.TimeZone
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalTime

@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class HandCreationContentTest {

    @BeforeTest
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    /** The hand creation screen over the component that RootComponentImpl creates. */
    private fun ComposeUiTest.showHandCreation(): HandCreationComponent {
        val creation = RootComponentImpl(
            AppComponentContextImpl(DefaultComponentContext(LifecycleRegistry()), PlatformType.DESKTOP)
        ).handCreationComponent
        setContent { HandCreationContent(creation) }
        return creation
    }

    @Test
    fun `the screens refuse and confirm the details, pick the seats, save folds at once and a complete flop by itself`() =
        runComposeUiTest {
            val creation = showHandCreation()

            // Confirming with the blinds still empty must fail and show the small blind message
            // instead of moving on.
            onNodeWithText("Confirm").performClick()
            onNodeWithText("Small blind must be larger than 0").assertExists()
            // Each field is found by combining "editable" with its label text, and
            // performTextReplacement replaces the whole contents.
            onNode(hasSetTextAction() and hasText("Small blind")).performTextReplacement("1")
            onNode(hasSetTextAction() and hasText("Big blind")).performTextReplacement("2")
            onNodeWithText("Confirm").performClick()
            // Only the blinds are given, so every other Meta field must still hold its default.
            assertEquals(Meta(bigBlind = Money.dollars(2f), smallBlind = Money.dollars(1f)), creation.configureGameInstanceComponent.gameDetails.value)
            onAllNodesWithText("Pick the dealer").assertCountEquals(7)
            // The first seat clicked becomes the dealer and the second the hero, matching the two
            // prompts checked here.
            onNodeWithText("Seat 1").performClick()
            onAllNodesWithText("Pick the hero").assertCountEquals(7)
            onNodeWithText("Seat 2").performClick()

            val instance = creation.configureGameInstanceComponent
            (1..6).forEach { instance.tableComponent.seat(it).configurationDialog.setPlayerChips(Money.dollars(100f)) }
            // With the dealer on seat 1, the blinds fall on seats 2 and 3, so seat 4 opens the
            // action.
            onNodeWithText("Seat 4 to act").assertExists()
            // Seats 4, 5, 6 and 1 fold, seat 2 calls and seat 3 checks. Each click saves on its
            // own, with no Save press, and closing pre-flop opens the flop picker.
            repeat(4) { onNodeWithText("Fold").performClick() }
            onNodeWithText("Call").performClick()
            onNodeWithText("Check").performClick()
            onNodeWithText("Pick the flop").assertExists()

            val picker = instance.tableComponent.cardPickerComponent
            onNodeWithText("Board card 1").assertExists()
            // Each card goes into the picker's current slot, and the slot then advances. After the
            // third card the flop is in place and seat 2, the first seat after the dealer, is to
            // act.
            Card.deck().take(3).forEach { picker.setCard(picker.cardIndex.value, it) }
            onNodeWithText("Seat 2 to act").assertExists()
            // Seven is four folds, the call, the check and the flop edit.
            assertEquals(7, instance.history.doneActions.value.size)
        }

    @Test
    fun `a day picked west of UTC is that day`() {
        val zone = TimeZone.getDefault()
        // In New York local midnight is still the previous day in UTC, so a date turned wrongly
        // between the zones would come out as the 14th.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            runComposeUiTest {
                val creation = showHandCreation()
                onNodeWithText("Date").performClick()
                // The 15th of the month shown in the open picker is chosen.
                onNodeWithText("15", substring = true).performClick()
                onNodeWithText("Ok").performClick()
                // The stored date must keep day 15 at local midnight.
                assertEquals(15 to LocalTime(0, 0), creation.configureGameDetailsComponent.gameDate.value?.let { it.day to it.time })
            }
        } finally {
            // The saved zone is put back even when the test fails.
            TimeZone.setDefault(zone)
        }
    }
}
