/*
 * Returns a lambda shaped for a navigation destination; the back-stack entry it receives is
 * ignored, and the state shown is the one captured when the lambda was built.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.forecast3.ForecastDetailsScreen
import app.frontpage2.FrontPageViewState

/**
 * Forecast details content; its actions go to the fragment's view model.
 */
fun ActionListContent(state: FrontPageViewState,
                      navController: NavHostController,
                      fragment: FrontPageFragment): @Composable (NavBackStackEntry) -> Unit = {
    ForecastDetailsScreen(state = state,
                          navController) {
        fragment.frontPageViewModel.dispatch(it)
    }
}
