/*
 * Builds the front page's scrollable forecast list inside a swipe-to-refresh container. Each
 * composition rebuilds the location list from the view state in a fixed order: the device position
 * under a localized name, then favourites, then a temporary searched place with a prefixed name,
 * then the default location if nothing else exists, and finally a bare entry for a selected id
 * that no source holds. That list and the shared state holders go to FrontPageListContentLambda,
 * which fills the LazyColumn. Pulling to refresh sends a location switch for the selected entry.
 * TrackLazyListModulesImpression watches the same LazyListState and reports each visible analytics
 * module as an impression.
 */
package app.forecast3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavHostController
import app.analytics2.Analytics
import app.model.Location
import app.ui.theme.Dimens
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import ui.compose.SwipeDirection
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import androidx.compose.ui.unit.dp

@Composable
fun FrontPageBodyContent(
    modifier: Modifier = Modifier,
    viewState: FrontPageViewState,
    composeNavController: NavHostController,
    selectedDayIndex: MutableState<Int>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    lazyListState: LazyListState,
    actioner: (FrontPageAction) -> Unit,
    onHourlyForecastButtonClick: () -> Unit
) {
    val visibleDays = remember { mutableStateOf<SwipeDirection?>(null) }

    val locationsState = viewState.locations
    // The order of insertion matters because the refresh callback takes the first entry whose id
    // matches. If the position and a favourite share an id, the renamed position entry is the one
    // sent.
    val locations = mutableListOf<Location>().apply {
        val myPosition = locationsState.geoLocation
        if (myPosition != null) {
            // The selected and pinned flags are reassigned after copy() so the renamed entry keeps the same
            // info and state.
            val location = myPosition.copy(name = stringResource(R.string.location_my_position))
            location.isSelected = myPosition.isSelected
            location.isPinned = myPosition.isPinned
            add(location)
        }
        locationsState.favorites.map { it.location }.forEach { add(it) }
        locationsState.temporarySearchedLocation?.let {
            add(it.copy(name = stringResource(R.string.front_page_temporary_searched_location_prefix, it.name)))
        }
        // Without any other location the fallback location is shown
        if (isEmpty()) {
            locationsState.defaultLocation?.let { add(it) }
        }
        // A selected place that no source holds (a notified place never stored) stands under its
        // forecast's own name rather than under another place.
        val selectedId = viewState.selectedLocationId
        val forecastName = viewState.forecast?.locationName
        // This check runs after the default fallback is added, so a default location with the
        // selected id already satisfies it and no bare entry is added.
        if (selectedId != null && forecastName != null && none { it.id == selectedId }) {
            add(Location(id = selectedId, name = forecastName))
        }
    }

    TrackLazyListModulesImpression(lazyListState, actioner)

    // The remembered state takes viewState.isRefresh on every recomposition, so the spinner
    // follows the view state rather than the pull gesture alone.
    val swipeRefreshState = rememberSwipeRefreshState(viewState.isRefresh)
    val swipeEnabled = !viewState.isEditing && !viewState.isSearching

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = {
            val location = locations.firstOrNull { it.id == viewState.selectedLocationId }
            if (location != null) {
                // This is reached only when the selected id matches an entry, so a null
                // selectedLocationId or an id missing from the list makes the pull send nothing.
                // The direction becomes LEFT only while it is still unset.
                if (visibleDays.value == null) {
                    visibleDays.value = SwipeDirection.LEFT
                }
                actioner(FrontPageAction.SwitchLocation(location, Analytics.GestureType.TAP, true))
            }
        },
        swipeEnabled = swipeEnabled,
        indicatorPadding = PaddingValues(top = Dimens.Spacing.large.dp)
    ) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .semantics(properties = SemanticsTagLambda("front_page_list")),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = FrontPageListContentLambda(
                viewState,
                selectedDayIndex,
                selectedDayForecastDetailsIndex,
                visibleDays,
                actioner,
                onHourlyForecastButtonClick,
                composeNavController,
                locations
            )
        )
    }
}

@OptIn(FlowPreview::class)
@Composable
fun TrackLazyListModulesImpression(
    lazyListState: LazyListState,
    actioner: (FrontPageAction) -> Unit
) {
    // Track impressions of the visible forecast modules
    LaunchedEffect(key1 = lazyListState) {
        // layoutInfo changes on every scroll frame, and sample(250) passes on at most the latest
        // value per 250 ms. A module that stays on screen while the list scrolls is reported again
        // with each sampled emission.
        snapshotFlow { lazyListState.layoutInfo }
            .sample(250)
            .map { layoutInfo -> layoutInfo.visibleItemsInfo.map { it.key } }
            .collect { keys ->
                keys.forEach { key ->
                    val module = key as? Analytics.ViewElement ?: return@forEach
                    // Keys that are not Analytics.ViewElement are skipped. Each module sends its
                    // own event, with the element's key as the MODULE parameter.
                    actioner(FrontPageAction.TrackAnalyticsAction(
                        Analytics.EventName.FORECAST_MODULE_IMPRESSION,
                        arrayOf(Pair(Analytics.EventParam.MODULE, module.key)),
                    ))
                }
            }
    }
}
