/*
 * Runs the app's root component against a saved-state file. Settings edits stay a draft until they
 * are saved. A hand entered through the screens, together with the saved settings, comes back
 * after the state keeper is written to the file and a new root reads it. A missing or corrupt file
 * gives default settings and an empty history. newRoot reads whatever the file holds when it is
 * called, so the order of save, write and rebuild in a test is what makes up a restart.
 */
package gg.fennelix.app.shared

import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.statekeeper.StateKeeperDispatcher
import gg.fennelix.app.shared.component.AppComponentContextImpl
import gg.fennelix.app.shared.component.RootComponentImpl
import gg.fennelix.app.shared.ui.poker.CardStyle
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameDetailsComponent
import gg.fennelix.app.shared.ui.poker.generator.ConfigureGameInstanceComponent
import gg.fennelix.app.shared.ui.poker.generator.Edit
import gg.fennelix.app.shared.ui.poker.generator.HandCreationComponent.OverlayState
import gg.fennelix.core.Card
import gg.fennelix.core.CardSuit
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.Rank
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.money.Money
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalDateTime

/**
 * Opt-in needed for UnconfinedTestDispatcher and for replacing the Main dispatcher.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SettingsAndSavedStateTest {

    /**
     * Set as Main in setUp and also passed as ioContext, so coroutines the components launch run
     * at once inside the calling test code.
     */
    private val dispatcher = UnconfinedTestDispatcher()
    /**
     * Each test class instance gets a new temporary directory, and the file does not exist until a
     * test writes it.
     */
    private val file = File(createTempDirectory().toFile(), "saved_state.dat")

    @BeforeTest
    fun setUp() = Dispatchers.setMain(dispatcher)

    @AfterTest
    fun tearDown() = Dispatchers.resetMain()

    /** As `main` builds it, over the state read from [file]. */
    private fun newRoot(): Pair<StateKeeperDispatcher, RootComponentImpl> {
        // A missing or unreadable file reads as null, which leaves the dispatcher with no restored
        // state.
        val stateKeeper = StateKeeperDispatcher(file.readSerializableContainer())
        // The state keeper is returned as well, so a test can save what the root registered in it.
        return stateKeeper to RootComponentImpl(
            AppComponentContextImpl(
                DefaultComponentContext(LifecycleRegistry(), stateKeeper),
                PlatformType.DESKTOP,
                ioContext = Dispatchers.Main,
            )
        )
    }

    @Test
    fun settingsDraftIsAppliedOnSaveAndDroppedOnClose() {
        val creation = newRoot().second.handCreationComponent
        val settings = creation.settingsComponent
        creation.showSettings()
        assertEquals(OverlayState.SETTINGS, creation.overlay.value)

        settings.setSuitColorScheme(CardStyle.FOUR_COLOR_BACKGROUND)
        settings.setAnimationsDisabled(true)
        settings.setAutoSaveRounds(false)
        settings.setAutoSaveBoardCards(false)
        assertEquals(Settings(CardStyle.FOUR_COLOR_BACKGROUND, true, false, false), settings.localSettings.value)
        assertEquals(Settings(), settings.settings.value)

        settings.close()
        assertEquals(OverlayState.NONE, creation.overlay.value)
        assertEquals(Settings(), settings.settings.value)
        creation.showSettings()
        assertEquals(Settings(), settings.localSettings.value, "reopening drops the closed draft")

        settings.setSuitColorScheme(CardStyle.FOUR_COLOR_SUIT_ONLY)
        settings.save()
        assertEquals(OverlayState.NONE, creation.overlay.value)
        // Only the card style differs from the defaults, because reopening reset the earlier
        // draft.
        assertEquals(Settings(cardStyle = CardStyle.FOUR_COLOR_SUIT_ONLY), settings.settings.value)

        // The hand list is a second overlay, and hideOverlay clears whichever overlay is shown.
        creation.showHandList()
        assertEquals(OverlayState.HAND_LIST, creation.overlay.value)
        creation.hideOverlay()
        assertEquals(OverlayState.NONE, creation.overlay.value)
    }

    @Test
    fun savedHandAndSettingsComeBackAfterRestart() = runTest(dispatcher) {
        val (stateKeeper, root) = newRoot()
        val creation = root.handCreationComponent
        creation.settingsComponent.setSuitColorScheme(CardStyle.FOUR_COLOR_BACKGROUND)
        creation.settingsComponent.save()
        playHand(creation.configureGameDetailsComponent, creation.configureGameInstanceComponent)

        // Writing the state and then building a second root from the file repeats what a relaunch
        // does.
        stateKeeper.save().writeToFile(file)
        val restored = newRoot().second.handCreationComponent

        assertEquals(CardStyle.FOUR_COLOR_BACKGROUND, restored.settingsComponent.settings.value.cardStyle)
        // History may first emit an empty list, so the first non-empty emission is taken, and it
        // must hold exactly one hand.
        val game = restored.historyComponent.games.first { it.isNotEmpty() }.single() as PokerStarGame
        assertEquals("Restart game", game.meta.gameName)
        assertEquals("2026-12-01T20:30", game.meta.gameDate)
        assertEquals(Money.parse("$2.00"), game.meta.bigBlind)
        assertEquals(Money.parse("$150.00"), game.seats.single { it.seatNumber == 2 }.chips)
        assertEquals(listOf(Card(Rank.ACE, CardSuit.SPADES), Card(Rank.KING, CardSuit.HEARTS)), game.dealerActions.single().let { listOf(it.card1, it.card2) })
        // The hand ended before the flop, so only the preflop round exists, and it holds at least
        // the fold.
        assertTrue(game.rounds.single().actions.isNotEmpty())
    }

    @Test
    fun missingOrUnreadableFileStartsFresh() = runTest(dispatcher) {
        // Deleting first covers the missing-file case even if an earlier test wrote the file.
        file.delete()
        assertEquals(null, file.readSerializableContainer())
        // Text that is not saved state also reads as null instead of throwing.
        file.writeText("{ not saved state")
        assertEquals(null, file.readSerializableContainer())

        val creation = newRoot().second.handCreationComponent
        assertEquals(Settings(), creation.settingsComponent.settings.value)
        assertEquals(emptyList(), creation.historyComponent.games.first())
    }

    /**
     * The screens' path: game details, dealer seat 1, hero seat 2 with chips and hole cards, seat 3
     * with chips, the first player to act folds, End session.
     */
    private fun TestScope.playHand(
        details: ConfigureGameDetailsComponent,
        instance: ConfigureGameInstanceComponent,
    ) {
        // Keeps both state flows collected while the test runs, so their values follow the
        // setters; backgroundScope cancels these collectors when the test body ends.
        backgroundScope.launch { details.state.collect {} }
        backgroundScope.launch { instance.uiState.collect {} }
        details.setGameName("Restart game")
        details.setGameDate(LocalDateTime(2026, 12, 1, 20, 30))
        details.setSmallBlind(Money.parse("$1.00"))
        details.setBigBlind(Money.parse("$2.00"))
        // Confirming moves on from the game details to configuring the table.
        details.confirm()

        instance.tableComponent.seat(1).onClick()
        instance.tableComponent.seat(2).onClick()
        val hero = instance.tableComponent.seat(2).configurationDialog
        hero.setPlayerChips(Money.parse("$150.00"))
        hero.setPrivateCard1(Card(Rank.ACE, CardSuit.SPADES))
        hero.setPrivateCard2(Card(Rank.KING, CardSuit.HEARTS))
        instance.tableComponent.seat(3).configurationDialog.setPlayerChips(Money.parse("$100.00"))
        // Once the seats and chips are set, the screen asks the player to act for an action. The
        // cast fails the test if the screen shows anything else.
        val toAct = instance.uiState.value as ConfigureGameInstanceComponent.State.ConfigurePlayerAction
        instance.setCurrentEdit(
            Edit.SetPlayerAction(
                toAct.seatComponent.number,
                PlayerAction.Fold("seat-${toAct.seatComponent.number}"),
            )
        )
        // Ending the session stores the hand in history, which is where the restart test finds it.
        instance.endSession()
    }
}
