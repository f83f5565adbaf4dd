/*
 * Hosts the competition navigation graph inside a Scaffold whose top bar follows the current
 * destination. The compose controller's back stack drives three things: the destination that
 * shapes the top bar, a debounced analytics stream, and the NavHost content. The toolbar title and
 * the selected winner are state holders created here and passed into the graph, so destinations
 * write them while the top bar reads them. The selected winner also lets the back button clear a
 * selection before leaving the previous winners screen.
 */
package app.ui

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.media.CompetitionRoute
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.model.Winner
import app.tabs.TopAppBar
import app.wiring.JalleNiaUserImagesPagingSource
import app.wiring.JalleNiaWinnersPagingSource
import dk.tallazo.android.stormgeo.R
import com.google.accompanist.insets.statusBarsPadding as h
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Both paging sources are only handed on to the nav graph builder.
 */
@Composable
fun MediaScaffold(
    composeNavController: NavHostController,
    fragmentNavController: NavController,
    viewState: MediaViewState,
    jalleNiaWinnersPagingSource: JalleNiaWinnersPagingSource,
    userImagesPagingSource: JalleNiaUserImagesPagingSource,
    actioner: (ScreenEvent) -> Unit,
) {
    // Read as Compose state, so the route below is re-read and the top bar recomposed whenever the
    // top back stack entry changes.
    val backStackState = composeNavController.currentBackStackEntryAsState()

    // Empty when there is no entry yet or the destination has no route; both fall to the else
    // branch below.
    val currentRoute =
        backStackState.value?.destination?.route ?: ""

    // Any route not listed maps to MediaRootRoute, e.g. the empty string yields the root toolbar
    // with no navigation action.
    val currentDestination =
        when (currentRoute) {
            CompetitionRoute.MediaRootRoute.route -> CompetitionRoute.MediaRootRoute
            CompetitionRoute.PhotoDetailsRoute.route -> CompetitionRoute.PhotoDetailsRoute
            CompetitionRoute.PreviousWinnersRoute.route -> CompetitionRoute.PreviousWinnersRoute
            CompetitionRoute.ZalleTroRoute.route -> CompetitionRoute.ZalleTroRoute
            CompetitionRoute.ZalleTroSummaryRoute.route -> CompetitionRoute.ZalleTroSummaryRoute
            CompetitionRoute.UserContributionsRoute.route -> CompetitionRoute.UserContributionsRoute
            else -> CompetitionRoute.MediaRootRoute
        }

    // Remembered once for the scaffold. Destinations write it through the graph, the top bar reads
    // it, and MediaRootScreen resets it to empty.
    val toolbarTitle = remember {
        mutableStateOf("")
    }

    // Selected winner; the toolbar back action clears it before navigating up
    val selectedWinner = remember {
        mutableStateOf<Winner?>(null)
    }

    // Keyed on the State object, which stays the same across recompositions, so one collector
    // lives as long as the scaffold. snapshotFlow turns reads of the back stack state into a flow
    // of entries.
    LaunchedEffect(key1 = backStackState, block = {
        snapshotFlow { backStackState.value }
            .mapNotNull { it?.destination?.route }
            .map { route ->
                when (route) {
                    // Same route-to-destination mapping as currentDestination; a route added there
                    // must be added here too, or it is tracked as the root screen.
                    CompetitionRoute.MediaRootRoute.route -> CompetitionRoute.MediaRootRoute
                    CompetitionRoute.PhotoDetailsRoute.route -> CompetitionRoute.PhotoDetailsRoute
                    CompetitionRoute.PreviousWinnersRoute.route -> CompetitionRoute.PreviousWinnersRoute
                    CompetitionRoute.ZalleTroRoute.route -> CompetitionRoute.ZalleTroRoute
                    CompetitionRoute.ZalleTroSummaryRoute.route -> CompetitionRoute.ZalleTroSummaryRoute
                    CompetitionRoute.UserContributionsRoute.route -> CompetitionRoute.UserContributionsRoute
                    else -> CompetitionRoute.MediaRootRoute
                }
            }
            // The photo details screen is not tracked
            .filterNot { it == CompetitionRoute.PhotoDetailsRoute }
            .debounce(500L)
            .collect {
                // Because of the 500 ms debounce, a destination is reported only after it stays
                // current for half a second. For example, if two routes are passed within 200 ms,
                // only the second is tracked.
                actioner(ScreenEvent.TrackAnalyticsScreen(it.screen))
            }
    })

    // statusBarsPadding is imported under the alias h, so this pads the scaffold below the status
    // bar.
    Scaffold(
        modifier = Modifier
            .h(),
        topBar = {
            if (currentDestination.clearsBackStack) {
                // Only destinations whose clearsBackStack flag is set get a top bar; for the rest
                // the scaffold draws none.
                TopAppBar(
                    toolbarText = toolbarTitle.value,
                    navigationContentDescription = if (currentDestination == CompetitionRoute.MediaRootRoute) "" else stringResource(
                        id = R.string.toolbar_back_icon_text,
                    ),
                    actionContentDescription = stringResource(id = R.string.toolbar_back_icon_description),
                    navigationAction = when {
                        // The root gets no navigation action and an empty navigation description,
                        // so it shows no back affordance.
                        currentDestination == CompetitionRoute.MediaRootRoute -> null
                        // On the previous winners screen, a back press first clears the selected
                        // winner and navigates up only when nothing is selected. Other
                        // destinations navigate up directly.
                        currentDestination == CompetitionRoute.PreviousWinnersRoute -> ToolbarBackAction(
                            selection = selectedWinner,
                            navController = composeNavController,
                        )
                        else -> NavigateUpAction(
                            navController = composeNavController,
                        )
                    },
                    trailingIcon = R.drawable.ic_toolbar_logo_black,
                )
            }
        },
        content = {
            NavHost(
                navController = composeNavController,
                startDestination = "media_root",
                builder = AppNavGraph(
                    composeNavController = composeNavController,
                    fragmentNavController = fragmentNavController,
                    viewState = viewState,
                    toolbarTitle = toolbarTitle,
                    actioner = actioner,
                    selectedWinner = selectedWinner,
                    jalleNiaWinnersPagingSource = jalleNiaWinnersPagingSource,
                    userImagesPagingSource = userImagesPagingSource,
                ),
            )
        },
    )
}
