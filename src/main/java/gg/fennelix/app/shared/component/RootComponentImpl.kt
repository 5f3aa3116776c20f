/*
 * Builds both child components once, at construction, each from a child context with its own key,
 * and delegates all AppComponentContext members to the given context.
 */
package gg.fennelix.app.shared.component

import com.arkivanov.decompose.childContext
import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import gg.fennelix.app.shared.component.poker.HandOverviewComponentImpl
import gg.fennelix.app.shared.ui.poker.generator.HandCreationComponent
import gg.fennelix.app.shared.ui.poker.generator.HandCreationComponentImpl

class RootComponentImpl(
    componentContext: AppComponentContext,
) : RootComponent,
    AppComponentContext by componentContext {

    /**
     * Child context keys must differ within one parent, as reusing a key would clash.
     */
    override val handOverviewComponent: HandOverviewComponent =
        HandOverviewComponentImpl(childContext("gameOverview"))

    override val handCreationComponent: HandCreationComponent =
        HandCreationComponentImpl(childContext("handGenMobile"))
}
