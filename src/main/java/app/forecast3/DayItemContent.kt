/*
 * Draws the selected day's header as a lazy list item, handing the shared selection states down so
 * header clicks can change them and forward actions.
 */
package app.forecast3

import app.model.Day
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.DayItemContent(
    viewState: FrontPageViewState,
    days: List<Day>,
    selectedDayIndex: MutableState<Int>,
    selectedDetailsIndex: MutableState<Int>,
    onActionClicked: (FrontPageAction) -> Unit,
) {
    // Nothing is drawn until the view state carries a forecast.
    val forecast = viewState.forecast ?: return
    // selectedDayIndex must lie within days, or indexing throws.
    DayForecastHeader(
        day = days[selectedDayIndex.value],
        dayForecastDetailsIndex = selectedDetailsIndex,
        comparison = forecast.comparison,
        selectedDayIndex = selectedDayIndex,
        onDateClicked = { onActionClicked(it) },
    )
}
