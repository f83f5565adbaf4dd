/*
 * Shows a three-tab section for one day's forecast (forecast, details and comparison) and switches
 * tabs by tap or by horizontal swipe. The selected tab lives in the caller's
 * selectedDayForecastDetailsIndex state. Each tab change writes that state, then sends an
 * analytics action and a SaveSelectedTab action through actioner. The content below the tab row is
 * picked from the index read during composition, so a change to the state recomposes it into the
 * new tab.
 */
package app.forecast3

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import app.analytics2.Analytics.Event.FORECAST_TAB_CHANGED
import app.analytics2.Analytics.EventParam
import app.analytics2.Analytics.GestureType
import app.frontpage2.FrontPageAction
import app.model.Day
import app.model.ForecastComparison
import app.swipe.tabStep
import app.tabs.WeatherTabRow
import app.ui.theme.Dimens
import no.tv2.android.lib.commontoolkit.extensions.debounce
import ui.compose.SwipeDirection
import ui.compose.swipeDirectionOf
import ui.compose.toSwipeDirection

@Composable
internal fun DailyForecastDetailsSection(
    dayForecast: Day,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    comparison: ForecastComparison,
    selectedDayIndex: MutableState<Int>,
    weatherTabTitle: String = stringResource(R.string.front_page_weather_forecast_tab_short_title),
    detailsTabTitle: String = stringResource(R.string.front_page_detailed_weather_forecast_tab_short_title),
    comparisonTabTitle: String = stringResource(R.string.front_page_weather_forecast_comparison_tab_title),
    actioner: (FrontPageAction) -> Unit,
) {
    // The list is remembered without keys, so title arguments that change later are ignored while
    // this composable stays in composition.
    val tabs = remember {
        listOf(weatherTabTitle, detailsTabTitle, comparisonTabTitle)
    }
    // These entries line up by position with tabs: tab index i reports tabIds[i] in analytics, so
    // both lists must keep the same length and order.
    val tabIds = remember {
        listOf("forecast", "details", "tv2Yr")
    }

    val selectedIndex = selectedDayForecastDetailsIndex.value
    val coroutineScope = rememberCoroutineScope()

    // The handler is built once, and swipeDirection is debounced with 50L. It reads
    // selectedDayForecastDetailsIndex.value afresh on each call instead of the captured
    // selectedIndex, which would go stale. Example: on tab 1, tabStep gives the next index from 1
    // and the tab count of 3. If it returns 1 again, as it may at an edge, nothing is written or
    // reported.
    val swipeChangeHandler = remember {
        debounce(coroutineScope, 50L) { swipeDirection: SwipeDirection ->
            val newTab = tabStep(selectedDayForecastDetailsIndex.value, tabs.size, swipeDirection)
            if (newTab != selectedDayForecastDetailsIndex.value) {
                selectedDayForecastDetailsIndex.value = newTab
                actioner.invoke(
                    FrontPageAction.TrackAnalyticsAction(
                        eventName = FORECAST_TAB_CHANGED,
                        params = arrayOf(
                            EventParam.ACTION_TYPE to swipeDirection.toSwipeDirection(),
                            EventParam.TAB to tabIds[selectedDayForecastDetailsIndex.value]
                        )
                    )
                )
                // The saved value is the new tab, because the state was written just above.
                actioner.invoke(FrontPageAction.SaveSelectedTab(selectedDayForecastDetailsIndex.value))
            }
        }
    }

    val modifier = Modifier

    // A tap always writes, tracks and saves, even when the tapped tab is already selected. A swipe
    // skips those steps when the tab doesn't change.
    WeatherTabRow(
        modifier = modifier.padding(horizontal = Dimens.Spacing.large),
        tabs = tabs,
        selectedIndex = selectedIndex,
        onTabSelected = { newTabIndex ->
            selectedDayForecastDetailsIndex.value = newTabIndex
            actioner.invoke(
                FrontPageAction.TrackAnalyticsAction(
                    eventName = FORECAST_TAB_CHANGED,
                    params = arrayOf(
                        EventParam.ACTION_TYPE to GestureType.TAP,
                        EventParam.TAB to tabIds[newTabIndex]
                    )
                )
            )
            actioner.invoke(FrontPageAction.SaveSelectedTab(selectedDayForecastDetailsIndex.value))
        }
    )

    // These flags are kept here rather than inside each tab, so each tab's expanded state survives
    // switching away and back.
    val forecastExpanded = remember { mutableStateOf(true) }
    val detailsExpanded = remember { mutableStateOf(true) }
    val comparisonExpanded = remember { mutableStateOf(true) }

    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .pointerInput(Unit) {
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    // A null direction from swipeDirectionOf is ignored, so no tab change is
                    // attempted.
                    change.swipeDirectionOf(dragAmount)?.let { direction ->
                        swipeChangeHandler.invoke(direction)
                    }
                }
            }
    ) {
        // Any index other than 0, 1 or 2 renders an empty column.
        when (selectedIndex) {
            0 -> {
                DayForecast(dayForecast, forecastExpanded)
            }

            1 -> {
                DailyDetailedForecastTab(dayForecast, expanded = detailsExpanded)
            }

            2 -> {
                // The lambda is rebuilt only when the state object or actioner changes. It
                // switches back to the forecast tab and reports the button click under
                // BUTTON_CLICKED instead of TAB.
                val onSeeForecastClick = remember(selectedDayForecastDetailsIndex, actioner) {
                    {
                        selectedDayForecastDetailsIndex.value = 0
                        actioner.invoke(
                            FrontPageAction.TrackAnalyticsAction(
                                eventName = FORECAST_TAB_CHANGED,
                                params = arrayOf(
                                    EventParam.ACTION_TYPE to GestureType.TAP,
                                    EventParam.BUTTON_CLICKED to "See forecast from Acme Broadcasting"
                                )
                            )
                        )
                    }
                }
                showComparisonContent(
                    comparison = comparison,
                    dayIndex = selectedDayIndex,
                    expanded = comparisonExpanded,
                    onSeeForecastClick = onSeeForecastClick
                )
            }
        }
    }
}
