/*
 * Invokable wrapper that passes edits and a seat number straight to insertHeroSeatEdit.
 */
package gg.fennelix.app.shared.ui.poker.generator

private object ProtoGameInsertHeroSeatEdit {
    suspend operator fun invoke(edits: List<Edit>, seatNumber: Int) =
        insertHeroSeatEdit(edits, seatNumber)
}
