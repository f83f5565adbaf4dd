/*
 * Returns a destination composable that shows the warning details, routes their actions to the
 * fragment, and reports the extreme-weather screen to analytics.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import app.analytics2.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import components.showWarningDetails
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState

/**
 * Shows the warning details. The tracking action is sent once when this content enters composition.
 */
fun ExtremeWeatherContent(navController: NavHostController,
                          state: FrontPageViewState,
                          selectedTab: MutableState<Int>,
                          fragment: FrontPageFragment): @Composable (NavBackStackEntry) -> Unit = {
    showWarningDetails(
        navController, state, selectedTab, onAction = fragment::onAction
    )
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it restarts only when this content leaves and re-enters
        // composition, not on recomposition. Each fresh visit to the destination therefore tracks
        // again.
        fragment.onAction(
            FrontPageAction.TrackAnalyticsScreen(Analytics.ScreenName.EXTREME_WEATHER)
        )
    }
}
