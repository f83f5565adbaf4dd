/*
 * Returns a destination composable that shows the forecast screen and records a forecast screen
 * view. The screen gets the fragment's own nav controller and the nested one, the fragment's
 * forecast dependency and bottom-sheet state, and the shared tab and page holders. Its actions are
 * routed to onAction.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import app.analytics2.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.forecast3.ForecastScreen
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState

/**
 * Content for the forecast destination; tracks the forecast screen when shown.
 */
fun FrontPageTabsContent(state: FrontPageViewState,
                         fragment: FrontPageFragment,
                         navController: NavHostController,
                         selectedTab: MutableState<Int>,
                         pageIndex: MutableState<Int>,
                         tabState: z.h_2): @Composable (NavBackStackEntry) -> Unit = {
    ForecastScreen(state = state,
                   fragment.findNavController(), navController, fragment.forecastDependency,
                   selectedTab, pageIndex,
                   fragment.sheetState!!,
                   tabState,
                   fragment::onAction)
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this is sent once per entry into composition; recompositions caused by
        // new state do not resend it.
        fragment.onAction(FrontPageAction.TrackAnalyticsScreen(Analytics.ScreenName.FORECAST))
    }
}
