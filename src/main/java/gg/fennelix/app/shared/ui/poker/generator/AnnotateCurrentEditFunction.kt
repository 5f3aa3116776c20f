/*
 * Lets the component's annotateCurrentEdit be passed wherever a (String) -> Unit callback is
 * expected.
 */
package gg.fennelix.app.shared.ui.poker.generator

private class AnnotateCurrentEditFunction(
    private val component: ConfigureGameInstanceComponentImpl
) : (String) -> Unit {
    override fun invoke(annotation: String) {
        component.annotateCurrentEdit(annotation)
    }
}
