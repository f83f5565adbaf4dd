/*
 * Builds the location part of the front page: a tab row of location names, an optional
 * outdated-data banner, and the forecast page for the selected location. The highlighted tab is
 * recomputed on every composition from viewState.selectedLocationId. Taps and swipes never set it
 * directly. Instead they send FrontPageAction.SwitchLocation through actioner, and the highlight
 * moves when a new viewState arrives.
 */
package app.forecast3

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.model.Location as Location2
import androidx.navigation.NavHostController as FragmentNavController
import app.tabs.WeatherScrollableTabRow
import app.ui.theme.Dimens
import ui.compose.SwipeDirection
import ui.compose.toSwipeDirection
import weather.truncateWithEllipsis
import weather.stepIndex
import weather.truncateWithEllipsis

@ExperimentalFoundationApi
@Composable
fun LocationPager(
    locations: List<Location2>,
    viewState: FrontPageViewState,
    selectedDayIndex: MutableState<Int>,
    composeNavController: FragmentNavController,
    actioner: (FrontPageAction) -> Unit,
    swipeDirection: SwipeDirection?,
    onHorizontalSwipe: (SwipeDirection) -> Unit, // direction
) {
    val selectedLocationIndexState = remember { mutableStateOf(0) }
    // When several locations share the id, a geo location takes the first match and any other
    // location takes the last match.
    val selectedLocation = if (viewState.isSelectedLocationGeoLocation) {
        locations.find { it.id == viewState.selectedLocationId }
    } else {
        locations.findLast { it.id == viewState.selectedLocationId }
    }
    // indexOf returns the first element equal to the found location. If nothing matched, the
    // result is -1.
    val selectedLocationIndex = selectedLocation?.let { locations.indexOf(selectedLocation) }
        ?: -1
    // A missing id highlights the first tab. For example, -1 becomes 0.
    selectedLocationIndexState.value = if (selectedLocationIndex != -1) {
        selectedLocationIndex
    } else {
        0
    }

    // Only a location flagged isSelected shows its userName, and it falls back to name when
    // userName is null. Every label is truncated.
    val tabItems = locations.map { location ->
        if (location.isSelected) {
            location.userName?.truncateWithEllipsis()
                ?: location.name.truncateWithEllipsis()
        } else {
            location.name.truncateWithEllipsis()
        }
    }
    // A tap dispatches SwitchLocation with GestureType.TAP for the tapped location.
    WeatherScrollableTabRow(
        tabsData = tabItems,
        selectedTabIndex = selectedLocationIndexState.value,
        onHorizontalSwipe = onHorizontalSwipe
    ) { index ->
        val location = locations[index]
        actioner(
            FrontPageAction.SwitchLocation(
                location,
                Analytics.GestureType.TAP
            )
        )
    }
    // The banner appears only when outdatedDataDate is non-null.
    viewState.outdatedDataDate?.let {
        OutdatedDataBanner(
            modifier = Modifier.padding(
                start = Dimens.Spacing.large.dp,
                top = Dimens.Spacing.large.dp,
                end = Dimens.Spacing.large.dp
            ),
            date = it
        )
    }
    // The page is drawn only when a forecast exists and the retry section is not shown.
    viewState.forecast?.let { forecast ->
        if (!viewState.shouldShowRetrySection) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // This lookup takes the first id match and falls back to the last location, so it
                // can differ from the tab lookup above.
                SelectedLocationPage(
                    forecast = forecast,
                    selectedDayIndex = selectedDayIndex,
                    composeNavController = composeNavController,
                    selectedLocation = locations.firstOrNull { it.id == viewState.selectedLocationId }
                        ?: locations.last(),
                    lastSwipe = swipeDirection,
                    isPagingFinished = !viewState.isFetchingForecastInProgress,
                    actioner = actioner,
                    onHorizontalSwipe = { nextGesture ->
                        val nextLocationIndex =
                            stepIndex(
                                index = selectedLocationIndexState.value,
                                lastIndex = locations.size,
                                direction = nextGesture
                            )
                        if (selectedLocationIndexState.value != nextLocationIndex) {
                            // stepIndex works from the current tab index. A swipe that leaves the
                            // index unchanged sends nothing. Otherwise the direction is reported
                            // first, and then SwitchLocation is sent for the new index.
                            onHorizontalSwipe(nextGesture)
                            actioner(
                                FrontPageAction.SwitchLocation(
                                    locations[nextLocationIndex],
                                    toSwipeDirection(nextGesture)
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
