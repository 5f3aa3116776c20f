/*
 * Keeps a list of games that survives state saving and restoring, and exposes it as converted
 * games; saveGame appends to the in-memory flow, which drives the public games flow, then writes
 * the new list back to the saveable property.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.essenty.statekeeper.saveable
import gg.fennelix.app.shared.ProtoGame
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Game
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

internal class HandHistoryComponentImpl(
    appComponentContext: AppComponentContext,
) : AppComponentContext by appComponentContext,
    HandHistoryComponent {

    /**
     * Restored from the state keeper under "games"; starts as an empty list when nothing was
     * saved.
     */
    private var savedProtoGames by saveable(
        key = "games",
        serializer = ListSerializer(elementSerializer = ProtoGame.serializer()),
        init = ::emptyList,
    )

    private val protoGames = MutableStateFlow(value = savedProtoGames)

    /**
     * Entries for which toGameOrNull returns null are dropped, so two stored entries with one
     * unconvertible give a one-element list.
     */
    override val games: StateFlow<List<Game>> = protoGames
        .onEach { games -> logger.i { "Loaded games: $games" } }
        .map { protoGames -> protoGames.mapNotNull(transform = ProtoGame::toGameOrNull) }
        .stateInComponent(initialValue = emptyList())

    override fun saveGame(protoGame: ProtoGame) {
        componentScope.launch {
            // updateAndGet appends atomically, so concurrent saves don't lose entries, and returns
            // the exact list then stored.
            val newProtoGames = protoGames.updateAndGet { protoGames ->
                protoGames + protoGame
            }

            // Assigned after the flow update, so collectors of games see the new entry before it
            // is stored.
            savedProtoGames = withContext(context = ioContext) {
                newProtoGames
            }

            logger.d { "Saved game: $protoGame" }
        }
    }
}
