/*
 * Invokable wrapper that passes edits and the insertRoundState flag straight to
 * insertPreFlopRoundStateEdit.
 */
package gg.fennelix.app.shared.ui.poker.generator

private object ProtoGameInsertPreFlopRoundStateEdit {
    suspend operator fun invoke(edits: List<Edit>, insertRoundState: Boolean) =
        insertPreFlopRoundStateEdit(edits, insertRoundState)
}
