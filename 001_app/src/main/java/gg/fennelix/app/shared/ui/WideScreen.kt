package gg.fennelix.app.shared.ui

import androidx.compose.material3.NavigationRail
import androidx.compose.runtime.Composable
import gg.fennelix.app.shared.component.RootComponent
import gg.fennelix.app.shared.ui.common.preview.PreviewColumn

@Composable
fun WideScreen(component: RootComponent) {
    NavigationRail(
        header = @Composable {

        }
    ) {
    }
}

@Composable
fun WideScreenPreview() {
    // Builds the rail inline instead of calling WideScreen, so the preview needs no RootComponent.
    PreviewColumn({
        NavigationRail(
            header = @Composable {

            }
        ) {
        }
    })
}
