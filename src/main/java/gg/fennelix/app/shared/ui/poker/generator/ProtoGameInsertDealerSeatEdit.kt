/*
 * Invokable wrapper that passes edits and a seat number straight to insertDealerSeatEdit.
 */
package gg.fennelix.app.shared.ui.poker.generator

private object ProtoGameInsertDealerSeatEdit {
    suspend operator fun invoke(edits: List<Edit>, seatNumber: Int) =
        insertDealerSeatEdit(edits, seatNumber)
}
