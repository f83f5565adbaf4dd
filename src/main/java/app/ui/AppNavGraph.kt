/*
 * Registers six composable destinations on a navigation graph builder, each under a route string
 * from CompetitionRoute. The class is itself a function from NavGraphBuilder to Unit. It is built
 * once with the controllers, shared state, event callback and paging sources, and is then invoked
 * on a builder. Every screen takes its values from the fields set at construction. Only the photo
 * details screen also reads arguments from its back stack entry.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.media.CompetitionRoute
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.model.Exif as ExifInfo
import app.model.Winner
import app.wiring.JalleNiaUserImagesPagingSource
import app.wiring.JalleNiaWinnersPagingSource
import androidx.navigation.NavController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import zalletro.PhotoDetailsScreen
import zalletro.ZalleTroScreen
import zalletro.SubmissionContent
import zalletro.UserContributionsSection
import zalletro.PreviousJalleNiaWinnersScreen as previousJalleNiaWinnersScreen

class AppNavGraph
(
    composeNavController: NavHostController,
    fragmentNavController: NavController,
    viewState: MediaViewState,
    toolbarTitle: MutableState<String>,
    actioner: (ScreenEvent) -> Unit,
    selectedWinner: MutableState<Winner?>,
    jalleNiaWinnersPagingSource: JalleNiaWinnersPagingSource,
    userImagesPagingSource: JalleNiaUserImagesPagingSource,
): (NavGraphBuilder) -> Unit {
    // The caller names the parameters by what they hold; the graph below by its own names.
    private val navController = composeNavController
    private val appState = fragmentNavController
    private val viewModel = viewState
    private val userState = toolbarTitle
    private val onNavigate = actioner
    private val winnersState = selectedWinner
    private val winnersViewModel = jalleNiaWinnersPagingSource
    private val contributionsViewModel = userImagesPagingSource

    override fun invoke(graph: NavGraphBuilder) {
        graph.composable(CompetitionRoute.MediaRootRoute.route) {
            // A new MediaRootContentLambda is built from the shared values on each composition of
            // this destination and is called at once with the back stack entry.
            MediaRootContentLambda(navController, appState, viewModel, userState, onNavigate)(it)
        }
        // A missing argument becomes an empty string. An orientation that is absent or not an
        // integer becomes 0, so "abc" gives 0.
        graph.composable(CompetitionRoute.PhotoDetailsRoute.route) { entry ->
            val imageUrl = entry.arguments?.getString("url").orEmpty()
            val title = entry.arguments?.getString("title").orEmpty()
            val authorName = entry.arguments?.getString("author").orEmpty()
            val location = entry.arguments?.getString("location").orEmpty()
            val dateStr = entry.arguments?.getString("date").orEmpty()
            val orientation = entry.arguments?.getString("orientation")?.toIntOrNull() ?: 0
            // LocalDate.parse accepts only the ISO yyyy-MM-dd form, so the route must carry a
            // date; the empty fallback from above throws DateTimeParseException.
            val date = LocalDate.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE)
            PhotoDetailsScreen(userState, date, imageUrl, title, authorName, location, ExifInfo(orientation))
        }
        graph.composable(CompetitionRoute.PreviousWinnersRoute.route) {
            previousJalleNiaWinnersScreen(navController, userState, winnersState, winnersViewModel, onNavigate)
        }
        graph.composable(CompetitionRoute.ZalleTroRoute.route) {
            SubmissionContent(viewModel, navController, onNavigate)
        }
        graph.composable(CompetitionRoute.ZalleTroSummaryRoute.route) {
            ZalleTroScreen(viewModel, navController, onNavigate)
        }
        graph.composable(CompetitionRoute.UserContributionsRoute.route) {
            // Named arguments map the fields onto this screen's parameter names, while the first
            // two values are passed by position.
            UserContributionsSection(
                viewModel,
                userState,
                navController = navController,
                userImagesPagingSource = contributionsViewModel,
                actioner = onNavigate,
            )
        }
    }
}
