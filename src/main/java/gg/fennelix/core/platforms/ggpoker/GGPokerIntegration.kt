package gg.fennelix.core.platforms.ggpoker

import gg.fennelix.core.Game
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.io.RawSource
import kotlinx.io.buffered
import kotlinx.io.readString

/**
 * Loads GGPoker hand-history text files as games.
 */
object GGPokerIntegration {
    val dataLoaderFactory: DataLoaderFactory = DataLoaderFactory()

    class DataLoaderFactory internal constructor() {
        fun create(): DataLoader = DataLoader()
    }

    class DataLoader internal constructor() {
        /**
         * Reads the whole [source] at once (the caller may close it before collecting the flow) and
         * parses its hands. Fails when the source cannot be read, a hand is malformed, or it holds
         * no hand at all.
         */
        fun load(source: RawSource): Result<Flow<Game>> = runCatching {
            val games = GGPokerHandParser.parse(source.buffered().readString())
            require(games.isNotEmpty()) { "No GGPoker hand found" }
            games.asFlow()
        }
    }
}
