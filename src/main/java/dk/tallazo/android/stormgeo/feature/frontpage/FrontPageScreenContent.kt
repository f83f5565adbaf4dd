/*
 * Returns a composable that reads state.value inside its body, so each new view state triggers
 * recomposition. It hands that state, with the shared tab holders, to the fragment's
 * FrontPageScreen.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.frontpage2.FrontPageViewState

fun FrontPageScreenContent(
    fragment: FrontPageFragment,
    navController: NavHostController,
    selectedTab: MutableState<Int>,
    tabIndex: MutableState<Int>,
    state: State<FrontPageViewState>): @Composable () -> Unit = {
    fragment.FrontPageScreen(navController,
                viewState = state.value,
                selectedTab,
                tabIndex)
}
