/*
 * Exposes an annotation panel's open state and current text; its three methods default to doing
 * nothing.
 */
package gg.fennelix.app.shared.ui.poker.generator

import kotlinx.coroutines.flow.StateFlow

interface AnnotateComponent {
    val isOpen: StateFlow<Boolean>
    val annotationText: StateFlow<String>

    fun setAnnotationText(text: String){}
    fun show(){}
    fun hide(){}
}
