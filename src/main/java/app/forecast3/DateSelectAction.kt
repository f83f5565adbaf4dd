/*
 * Handles a tap on a day by storing the tapped position in shared selection state, then sending a
 * date-changed analytics event with that day's date through the event callback.
 */
package app.forecast3

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction
import app.model.Day

class DateSelectAction(
    private val selectedState: MutableState<Int>,
    private val index: Int,
    private val onEvent: (FrontPageAction) -> Unit,
    private val items: List<Day>
) {
    operator fun invoke() {
        selectedState.value = index
        // The index must lie within items, or this throws.
        val date = items[index].date

        onEvent(
            FrontPageAction.TrackAnalyticsAction(
                Analytics.EventName.DATE_CHANGED,
                arrayOf(
                    Analytics.EventParam.ACTION_TYPE to Analytics.GestureType.TAP,
                    Analytics.EventParam.DATE_VALUE to date
                )
            )
        )
    }
}
