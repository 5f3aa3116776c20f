/*
 * Top-level component that exposes two child components, one for hand overview and one for hand
 * creation.
 */
package gg.fennelix.app.shared.component

import gg.fennelix.app.shared.component.poker.HandOverviewComponent
import gg.fennelix.app.shared.ui.poker.generator.HandCreationComponent

interface RootComponent {

    val handOverviewComponent: HandOverviewComponent
    val handCreationComponent: HandCreationComponent
}
