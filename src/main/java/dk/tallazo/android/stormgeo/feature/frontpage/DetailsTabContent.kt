/*
 * Returns a destination composable that renders the forecast tabs screen with the caller's own
 * selected-tab and tab-index holders, so the screen reads and writes the same state the caller
 * holds. Every action it emits is routed to the fragment's onAction.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import components.ForecastTabsScreen
import dk.tallazo.android.stormgeo.R
import app.frontpage2.FrontPageViewState
import util.shouldUseShortTitle

/**
 * Content for the details tab.
 */
fun DetailsTabContent(state: FrontPageViewState,
                      selectedTab: MutableState<Int>,
                      tabIndex: MutableState<Int>,
                      navController: NavHostController,
                      showDetails: Boolean,
                      fragment: FrontPageFragment): @Composable (NavBackStackEntry) -> Unit = {
    ForecastTabsScreen(state = state,
        selectedTab = selectedTab,
        tabIndex = tabIndex,
        navController = navController,
        textResource = stringResource(
            if (shouldUseShortTitle() && showDetails) {
                // The short title is used only when both checks hold: shouldUseShortTitle() is
                // true and details are shown.
                R.string.front_page_detailed_weather_forecast_tab_short_title
            } else {
                // Used whenever either check fails, e.g. shouldUseShortTitle() true but
                // showDetails false.
                R.string.details_screen_details_tab_title
            }
        ),
        onAction = fragment::onAction)
}
