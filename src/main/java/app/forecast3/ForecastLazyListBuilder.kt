/*
 * Builds the rows of the forecast screen's lazy list from one ViewState snapshot. The calendar row
 * always comes first. Without forecast data the list ends with either an error/last-updated row or
 * a loading row. With data it adds the weather card, then either a day-details section (horizontal
 * orientation) or a header plus one row per day, and finally a last-updated text. The MutableState
 * holders are passed straight to the rows, which read and change the selection and swipe direction
 * through them.
 */
package app.forecast3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.analytics2.Analytics
import app.model.Warning
import app.settings.Orientation
import ui.compose.SwipeDirection
import app.viewmodel.ForecastAction
import ui.viewmodel.ViewState

class ForecastLazyListBuilder(
    private val viewState: ViewState,
    private val selectedDayIndex: MutableState<Int>,
    private val selectedDayForecastDetailsIndex: MutableState<Int>,
    private val swipeDirection: MutableState<SwipeDirection>,
    private val actioner: (ForecastAction) -> Unit,
    private val onHourlyForecastButtonClick: () -> Unit,
    private val composeNavController: NavController,
    private val warnings: List<Warning>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            CalendarRowItem(warnings, viewState, selectedDayIndex, composeNavController, actioner, swipeDirection)
        }
        val state = viewState
        val forecast = state.forecast
        // With no forecast, hasError decides between the last-updated row and the loading
        // indicator.
        if (forecast == null) {
            if (state.hasError) {
                scope.item { LastUpdatedItem(warnings, actioner, state) }
            } else {
                scope.item { ForecastLoadingItem() }
            }
        } else {
            scope.item { WeatherCardItem(state, swipeDirection, actioner) }
            if (state.orientation == Orientation.HORIZONTAL) {
                // takeUnless turns an empty list into null, so an empty dailyForecasts adds no day
                // rows at all.
                val days = state.forecast?.dailyForecasts.takeUnless { it.isNullOrEmpty() }
                if (days != null) {
                    // These fixed keys must differ from each other's values, because a lazy list
                    // rejects duplicate keys.
                    scope.item(key = 2) {
                        DetailsRowItem(days, selectedDayIndex, swipeDirection, state, actioner)
                    }
                    scope.item(key = Analytics.Section.DAILY_FORECAST_DETAILS_SECTION) {
                        DetailsHeaderItem(state, days, selectedDayIndex, selectedDayForecastDetailsIndex, actioner)
                    }
                    // The hourly button is only offered while the first details page is shown
                    if (selectedDayForecastDetailsIndex.value == 0) {
                        scope.item(key = Analytics.Section.HOUR_BY_HOUR_BUTTON) {
                            HourlySelectionRowItem(onHourlyForecastButtonClick)
                        }
                    }
                }
            } else {
                val days = state.forecast?.dailyForecasts.takeUnless { it.isNullOrEmpty() }
                if (days != null) {
                    scope.item { DailyForecastHeaderItem() }
                    // Indices run from 0 to days.size - 1, so each day gets exactly one row.
                    scope.items(days.size) { index ->
                        DayItemsContent(days, index, composeNavController, selectedDayIndex, actioner)
                    }
                }
            }
            // The last-updated text is added only when both current and its updatedAt are
            // non-null.
            val current = forecast.current
            if (current != null) {
                val updatedAt = current.updatedAt
                if (updatedAt != null) {
                    scope.item { LastUpdatedText(updatedAt = updatedAt) }
                }
            }
        }
    }
}
