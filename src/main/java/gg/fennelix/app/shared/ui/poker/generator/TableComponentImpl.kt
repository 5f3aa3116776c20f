/*
 * Builds the table screen's state from the shared game and edit flows: a deck, a card picker, nine
 * seats and the pot amount. Picking a card highlights that deck slot, sets its card and reports it
 * upward. Each seat's dealer and hero callbacks write shared seat-number flows, and every seat
 * reads those same flows back to get its position and hero flag. A collector started in init
 * refreshes the deck whenever the game or the current edit changes. Both seat numbers use -1 for
 * none.
 */
package gg.fennelix.app.shared.ui.poker.generator

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.AppComponentContext
import gg.fennelix.core.Card
import gg.fennelix.core.Game
import gg.fennelix.core.SeatType
import gg.fennelix.core.TableMax
import gg.fennelix.core.asStateSequence
import gg.fennelix.core.remainingCards
import gg.fennelix.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TableComponentImpl(
    private val appComponentContext: AppComponentContext,
    private val gameFlow: StateFlow<Game?>,
    private val uiState: StateFlow<ConfigureGameInstanceComponent.State>,
    currentEdit: MutableStateFlow<Edit?>,
    private val tableMax: Flow<TableMax>,
    // -1 means no seat is selected
    override val dealerSeatNumber: MutableStateFlow<Int> = MutableStateFlow(-1),
    override val heroSeatNumber: MutableStateFlow<Int> = MutableStateFlow(-1),
    onSetBoardCard: (index: Int, card: Card) -> Unit = { _, _ -> },
    private val onSetHoleCard: (seatNumber: Int, index: Int, card: Card) -> Unit = { _, _, _ -> },
    private val onSetStartingChips: (seatNumber: Int, Money) -> Unit = { _, _ -> },
) : TableComponent, AppComponentContext by appComponentContext {

    override val deckComponent: DeckComponentImpl = DeckComponentImpl(
        appComponentContext.childContext(key = "deck")
    )

    // Offers the remaining cards plus the highlighted card when it is known, so the card already
    // in the highlighted slot can be picked again. Its onSetCard callback highlights the given
    // index before setting that card and passing it to onSetBoardCard.
    override val cardPickerComponent: CardPickerComponent = CardPickerComponentImpl(
        appComponentContext = appComponentContext.childContext(key = "card-picker"),
        onSetCard = { index, card ->
            deckComponent.highlightCard(index)
            deckComponent.cardComponents[index].setCard(card)
            onSetBoardCard(index, card)
        },
        onSaveCard = { _, _ -> },
        availableCards = combine(deckComponent.remainingCards, deckComponent.highlightedCard) { remainingCards, highlightedCard ->
            remainingCards + if (highlightedCard.isKnown()) setOf(highlightedCard) else emptySet()
        }
    )

    // Shows the pot total of the last state in the game's state sequence, or zero dollars when
    // there is no game or the sequence is empty.
    override val potAmount = gameFlow.map {
        it?.asStateSequence()?.lastOrNull()?.potTotal ?: Money.dollars(0f)
    }.stateIn(
        componentScope,
        SharingStarted.WhileSubscribed(),
        Money.dollars(0f)
    )

    // Always creates nine seats, numbered 1 to 9, whatever the table max. newSeat reads
    // cardPickerComponent, so this property must stay declared after it.
    override val seatComponents = MutableStateFlow<List<SeatComponent>>(
        List(TableMax.MAX_9.maxPlayers) { index -> newSeat(index + 1) }
    )

    init {
        combine(
            flow = gameFlow,
            flow2 = currentEdit,
        ) { game: Game?, action: Edit? ->
            val cardsFromGameState: List<Card> = game?.let { it.asStateSequence().lastOrNull()?.roundState?.cards }.orEmpty()
            // Pending cards exist only while the current edit is a SetRoundState; any other edit
            // gives null.
            val pendingCards: List<Card>? = (action as? Edit.SetRoundState)?.state?.cards

            // Uses the full deck when there is no game.
            val remainingCards: List<Card> = game?.remainingCards()
                ?: Card.deck()

            deckComponent.updateCards(
                pending = pendingCards,
                fromGameState = cardsFromGameState,
                remaining = remainingCards,
            )
        }.launchIn(componentScope)
    }

    override fun seat(number: Int): SeatComponent {
        // Throws when no seat has this number, which is every number once clear() has emptied the
        // list.
        return seatComponents.value.firstOrNull { it.number == number }
            ?: error("Seat $number not found")
    }

    private fun newSeat(number: Int): SeatComponentImpl {
        return SeatComponentImpl(
            appComponentContext = appComponentContext.childContext(key = "seat-$number"),
            number = number,
            type = toSeatTypeFlow(number),
            isHero = toSeatIsHeroFlow(number),
            gameFlow = gameFlow,
            uiState = uiState,
            availableCardsFlow = cardPickerComponent.availableCards,
            onSetIsDealer = { isDealer ->
                if (isDealer) {
                    setDealerSeatNumber(number)
                } else {
                    setDealerSeatNumber(-1)
                }
            },
            onSetIsHero = { isHero ->
                if (isHero) {
                    setHeroSeatNumber(number)
                } else {
                    setHeroSeatNumber(-1)
                }
            },
            onSetHoleCard = { index, card ->
                onSetHoleCard(number, index, card)
            },
            onSetStartingChips = { amount: Money ->
                onSetStartingChips(
                    number,
                    amount
                )
            }
        )
    }

    // Seats get no type until a dealer is set. After that, the branches are checked in order and
    // the first match wins. The dealer is the button, and the next five seats counted by
    // nextSeatNumber are the small blind through the cutoff. Every other seat gets null.
    private fun toSeatTypeFlow(number: Int): Flow<SeatType?> {
        return combine(dealerSeatNumber, tableMax) { dealerSeatNumber, tableMax ->
            if (dealerSeatNumber == -1) {
                null
            } else {
                when (number) {
                    dealerSeatNumber -> SeatType.THE_BUTTON
                    nextSeatNumber(dealerSeatNumber, tableMax) -> SeatType.SMALL_BLIND
                    nextSeatNumber(dealerSeatNumber + 1, tableMax) -> SeatType.BIG_BLIND
                    nextSeatNumber(dealerSeatNumber + 2, tableMax) -> SeatType.UNDER_THE_GUN
                    nextSeatNumber(dealerSeatNumber + 3, tableMax) -> SeatType.MIDDLE_POSITION
                    nextSeatNumber(dealerSeatNumber + 4, tableMax) -> SeatType.CUTOFF
                    else -> null
                }
            }
        }
    }

    private fun toSeatIsHeroFlow(number: Int): Flow<Boolean> {
        // Seat numbers start at 1, so no seat is hero while the value is -1.
        return heroSeatNumber.map { heroSeatNumber ->
            if (heroSeatNumber == -1) {
                false
            } else {
                number == heroSeatNumber
            }
        }
    }

    override fun setDealerSeatNumber(number: Int) {
        // The update runs in a launched coroutine, so the new value may not be visible right after
        // this call returns.
        componentScope.launch {
            dealerSeatNumber.update { number }
        }
    }

    override fun clear() {
        // Empties the seat list and resets dealer and hero to -1 in one coroutine. Nothing shown
        // here rebuilds the seats afterwards.
        componentScope.launch {
            seatComponents.update { emptyList() }
            dealerSeatNumber.update { -1 }
            heroSeatNumber.update { -1 }
        }
    }

    private fun setHeroSeatNumber(number: Int) {
        // Like setDealerSeatNumber, the value changes asynchronously. Seats set a number on select
        // and -1 on deselect.
        componentScope.launch {
            heroSeatNumber.update { number }
        }
    }
}
