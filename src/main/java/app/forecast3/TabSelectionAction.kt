/*
 * Selects the first tab and reports the change as an analytics event through the front-page action
 * callback.
 */
package app.forecast3

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics.EventName
import app.analytics2.Analytics.EventParam
import app.analytics2.Analytics.GestureType
import app.frontpage2.FrontPageAction

class TabSelectionAction(
    private val selectedTab: MutableState<Int>,
    private val onEvent: (FrontPageAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The index is written before the event is sent, so the state already shows tab 0 when the
        // action is handled.
        selectedTab.value = 0
        // The event marks a tap, naming the clicked button with a fixed label.
        onEvent(
            FrontPageAction.TrackAnalyticsAction(
                event = EventName.FORECAST_TAB_CHANGED,
                parameters =
                    arrayOf(
                        EventParam.ACTION_TYPE to GestureType.TAP,
                        EventParam.BUTTON_CLICKED to "See forecast from Sample Network",
                    ),
            ),
        )
    }
}
