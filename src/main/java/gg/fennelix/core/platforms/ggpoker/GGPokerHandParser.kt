/*
 * Splits hand-history text into hands and turns each into a PokerStarGame by matching every line
 * against fixed regular expressions. parse cuts the text at header lines and hands each chunk to
 * parseHand, which reads the lines once. Table, seat, blind and dealt lines fill their own
 * holders, street lines open rounds, and betting, showing, collecting and cashout lines go to the
 * latest round. After the summary marker only the pot, rake and board are read. A hand without a
 * table line or without both blinds makes the whole parse throw.
 */
package gg.fennelix.core.platforms.ggpoker

import gg.fennelix.core.Card
import gg.fennelix.core.CardDealAction
import gg.fennelix.core.CardSuit
import gg.fennelix.core.GameRoundState
import gg.fennelix.core.PlayerAction
import gg.fennelix.core.PlayerBlindBetType
import gg.fennelix.core.Rank
import gg.fennelix.core.platforms.pokerstar.PokerStarGame
import gg.fennelix.core.platforms.pokerstar.PokerStarGameMeta
import gg.fennelix.core.platforms.pokerstar.PokerStarGameRound
import gg.fennelix.core.platforms.pokerstar.PokerStarGameSummary
import gg.fennelix.core.platforms.pokerstar.PokerStarPlayerBlindBet
import gg.fennelix.core.platforms.pokerstar.PokerStarSeat
import gg.fennelix.core.platforms.pokerstar.PokerStarTableMeta
import gg.fennelix.money.Money
import gg.fennelix.util.findDestructured

/**
 * Turns GGPoker hand-history text into [PokerStarGame]s. A hand starts at its `Poker Hand #` line;
 * lines it does not know are skipped.
 */
internal object GGPokerHandParser {
    /**
     * Matches a dollar amount that may hold thousands commas, such as $1,234.50; money strips the
     * commas before parsing.
     */
    private const val M = """\$[\d.,]+"""
    /**
     * Groups, in order: the hand id, the game name, the small blind, the big blind, and the rest
     * of the line, which becomes the date text.
     */
    private val HEADER = Regex("""^Poker Hand #([^:\s]+): (.+?) \(($M)/($M)\) - (.+)$""")
    private val TABLE = Regex("""^Table '(.+)' (\d+)-max Seat #(\d+) is the button""")
    private val SEAT = Regex("""^Seat (\d+): (.+) \(($M) in chips\)""")
    private val BLIND = Regex("""^(.+): posts (small|big) blind ($M)""")
    private val DEALT = Regex("""^Dealt to (.+?) \[(\w\w) (\w\w)]""")
    private val STREET = Regex("""^\*\*\* (FLOP|TURN|RIVER|SHOWDOWN) \*\*\*(.*)$""")
    /**
     * The first amount group is empty for folds and checks. For raises the first amount is the
     * raise and the second is the total after `to`. An all-in suffix is matched but not kept, so
     * an all-in call stays a Call.
     */
    private val ACTION = Regex("""^(.+): (folds|checks|calls|bets|raises)(?: ($M))?(?: to ($M))?(?: and is all-in)?$""")
    private val SHOWS = Regex("""^(.+): shows \[(.+?)]""")
    private val COLLECTED = Regex("""^(.+) collected ($M) from pot""")
    private val UNCALLED = Regex("""^Uncalled bet \(($M)\) returned to (.+)$""")
    private val CASHOUT = Regex("""^(.+): (Chooses to EV Cashout|Pays Cashout Risk|Receives Cashout)""")
    private val TOTAL = Regex("""^Total pot ($M) \| Rake ($M)""")
    private val BOARD = Regex("""^Board \[(.*)]""")
    /**
     * One rank character and one lowercase suit letter, standing as a whole word, so brackets and
     * spaces around cards are ignored.
     */
    private val CARD = Regex("""\b[2-9TJQKA][cdhs]\b""")
    /**
     * Only a dealt line for exactly this name becomes a deal to the hero.
     */
    private const val HERO = "Hero"

    fun parse(text: String): List<PokerStarGame> {
        val hands = mutableListOf<MutableList<String>>()
        // A leading byte-order mark is dropped so the first header still matches. Lines before the
        // first header have no hand to join and are discarded.
        text.removePrefix("\uFEFF").lineSequence().map { it.trim() }.forEach { line ->
            if (HEADER.containsMatchIn(line)) hands += mutableListOf(line) else hands.lastOrNull()?.add(line)
        }
        // Hands are parsed one by one, and a throw from any one of them fails the whole call.
        return hands.map(::parseHand)
    }

    private fun parseHand(lines: List<String>): PokerStarGame {
        // The first line of every chunk matched HEADER when the text was cut, so the non-null
        // assertion holds.
        val meta = HEADER.findDestructured(lines.first()) { (id, name, sb, bb, date) ->
            PokerStarGameMeta(id, name, money(bb), money(sb), date)
        }!!
        var table: PokerStarTableMeta? = null
        val seats = mutableListOf<PokerStarSeat>()
        val blinds = mutableMapOf<PlayerBlindBetType, PokerStarPlayerBlindBet>()
        val deals = mutableListOf<CardDealAction>()
        // Round 0 is preflop. The cast widens the pair's type so later rounds with other states
        // fit in the same list.
        val rounds = mutableListOf(GameRoundState.HoleCards as GameRoundState to mutableListOf<PlayerAction>())
        // Stays zero unless a summary total line is seen; rake starts from the same zero.
        var totalPot = Money.parse("$0")
        var rake = totalPot
        var board = emptyList<Card>()
        var inSummary = false

        // Every action goes to the most recently opened round.
        fun act(action: PlayerAction) = rounds.last().second.add(action)
        fun openRound(state: GameRoundState) {
            // Only the next round in order opens, so each round's index stays its position: a
            // showdown line after a hand won before the river leaves the collect in that round.
            if (state.round == rounds.size) rounds += state to mutableListOf()
        }

        for (line in lines.drop(1)) {
            // Once set, every later line of the hand counts as summary, including the marker line
            // itself, which matches neither summary pattern.
            if (line == "*** SUMMARY ***") inSummary = true
            if (inSummary) {
                TOTAL.findDestructured(line) { (pot, r) -> totalPot = money(pot); rake = money(r) }
                BOARD.findDestructured(line) { (cards) -> board = cards(cards) }
                // Skipping the patterns below keeps summary lines from adding seats or actions.
                continue
            }
            // The Elvis chain tries the next pattern only when findDestructured gives null. So the
            // first pattern that matches handles the line, and a line that matches none changes
            // nothing.
            TABLE.findDestructured(line) { (name, max, button) ->
                table = PokerStarTableMeta(name, max.toInt(), button.toInt())
            } ?: SEAT.findDestructured(line) { (number, name, chips) ->
                seats += PokerStarSeat(number.toInt(), name, money(chips))
            } ?: BLIND.findDestructured(line) { (name, kind, amount) ->
                val type = if (kind == "small") PlayerBlindBetType.SMALL else PlayerBlindBetType.BIG
                // A later post of the same blind kind replaces the earlier one.
                blinds[type] = PokerStarPlayerBlindBet(name, type, money(amount))
            } ?: DEALT.findDestructured(line) { (name, c1, c2) ->
                deals += if (name == HERO) CardDealAction.ToMe(name, card(c1), card(c2))
                else CardDealAction.ToOther(name, card(c1), card(c2))
            } ?: STREET.findDestructured(line) { (street, rest) ->
                val cards = cards(rest)
                // A showdown takes the board of the last opened round, for example the river's
                // five cards.
                openRound(
                    when (street) {
                        "FLOP" -> GameRoundState.Flop(cards)
                        "TURN" -> GameRoundState.Turn(cards)
                        "RIVER" -> GameRoundState.River(cards)
                        else -> GameRoundState.Showdown(rounds.last().first.cards)
                    }
                )
            } ?: ACTION.findDestructured(line) { (name, verb, amount, to) ->
                act(
                    when (verb) {
                        "folds" -> PlayerAction.Fold(name)
                        "checks" -> PlayerAction.Check(name)
                        "calls" -> PlayerAction.Call(name, money(amount))
                        "bets" -> PlayerAction.Bet(name, money(amount))
                        else -> PlayerAction.Raise(name, money(amount), money(to))
                    }
                )
            } ?: SHOWS.findDestructured(line) { (name, shown) ->
                val cards = cards(shown)
                // One shown card becomes Show.One; otherwise the first two cards are used.
                act(
                    if (cards.size == 1) PlayerAction.Show.One(name, cards[0])
                    else PlayerAction.Show.Two(name, cards[0], cards[1])
                )
            } ?: COLLECTED.findDestructured(line) { (name, amount) ->
                act(PlayerAction.Collect(name, money(amount)))
            } ?: UNCALLED.findDestructured(line) { (amount, name) ->
                act(PlayerAction.Return(name, money(amount)))
            } ?: CASHOUT.findDestructured(line) { (name, kind) ->
                act(
                    when (kind) {
                        "Chooses to EV Cashout" -> PlayerAction.EvCashout(name)
                        "Pays Cashout Risk" -> PlayerAction.CashoutRisk(name)
                        else -> PlayerAction.ReceiveCashout(name)
                    }
                )
            }
        }

        // A round's list position becomes its roundIndex, and openRound keeps that position in
        // step with each state's round.
        val gameRounds = rounds.mapIndexed { index, (state, actions) -> PokerStarGameRound(index, actions, state) }
        // Shown cards and collects for the summary are gathered from every round, in round order.
        val allActions = gameRounds.flatMap { it.actions }
        return PokerStarGame(
            meta = meta,
            table = requireNotNull(table) { "No table line in hand ${meta.gameId}" },
            gameExtraActions = emptyList(),
            seats = seats,
            smallBlind = requireNotNull(blinds[PlayerBlindBetType.SMALL]) { "No small blind in hand ${meta.gameId}" },
            bigBlind = requireNotNull(blinds[PlayerBlindBetType.BIG]) { "No big blind in hand ${meta.gameId}" },
            preFlopRaisesWithCall = emptyList(),
            dealerActions = deals,
            rounds = gameRounds,
            summary = PokerStarGameSummary(
                totalPot = totalPot,
                displayedPot = totalPot,
                playersShownCardsByPlayerId = allActions.filterIsInstance<PlayerAction.Show>(),
                rake = rake,
                hand = board,
                winnings = allActions.filterIsInstance<PlayerAction.Collect>(),
            ),
        )
    }

    /**
     * For example, "$1,234.50" becomes "$1234.50" before Money.parse reads it.
     */
    private fun money(text: String): Money = Money.parse(text.replace(",", ""))

    private fun cards(text: String): List<Card> = CARD.findAll(text).map { card(it.value) }.toList()

    /**
     * The first character picks the rank with that letter. The second character picks the suit
     * whose name starts with that letter in lowercase, skipping UNKNOWN, so "As" gives the ace of
     * spades. A character that matches nothing makes first throw NoSuchElementException.
     */
    private fun card(text: String) = Card(
        Rank.entries.first { it.letter == text.substring(0, 1) },
        CardSuit.entries.first { it != CardSuit.UNKNOWN && it.name.first().lowercaseChar() == text[1] },
    )
}
