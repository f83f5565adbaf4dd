/*
 * Handles a day tap: stores the tapped index as the selected day, then reports a date-changed tap
 * event carrying that day's date through onAction.
 */
package app.forecast3

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.model.DayForecast
import app.viewmodel.ForecastAction

class DaySelectedHandler(
    private val selectedDayIndexState: MutableState<Int>,
    private val onAction: (ForecastAction) -> Unit,
    private val items: List<DayForecast>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        selectedDayIndexState.value = index
        // items[index] is read only after the selection is stored, so index must lie within items.
        onAction(
            ForecastAction.TrackEvent(
                Analytics.EventName.DATE_CHANGED,
                Pair(Analytics.EventParam.ACTION_TYPE, Analytics.GestureType.TAP),
                Pair(Analytics.EventParam.DATE_VALUE, items[index].date),
            )
        )
    }
}
