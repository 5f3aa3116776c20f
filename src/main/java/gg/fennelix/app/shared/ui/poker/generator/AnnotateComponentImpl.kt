/*
 * Backs the annotation panel with two mutable flows that start closed and empty, and changes them
 * from coroutines launched on the component scope.
 */
package gg.fennelix.app.shared.ui.poker.generator

import gg.fennelix.app.shared.component.AppComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AnnotateComponentImpl(
    appComponentContext: AppComponentContext,
    private val onSetAnnotation: (String) -> Unit = {},
) : AppComponentContext by appComponentContext, AnnotateComponent {
    override val annotationText = MutableStateFlow("")
    override val isOpen = MutableStateFlow(false)

    override fun setAnnotationText(text: String) {
        // Because the change runs in a launched coroutine, readers may see the new text only once
        // that coroutine runs.
        componentScope.launch {
            annotationText.value = text
            // The callback runs after the flow holds the new text, so a listener reading
            // annotationText gets that same value.
            onSetAnnotation(text)
        }
    }

    override fun show() {
        componentScope.launch {
            isOpen.value = true
        }
    }

    override fun hide() {
        componentScope.launch {
            isOpen.value = false
        }
    }
}
