/*
 * Toggles the bottom sheet: a collapsed sheet is expanded and an expand event is tracked, while
 * any other state collapses it.
 */
package app.forecast3

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction

@OptIn(ExperimentalMaterialApi::class)
class ForecastExpandEffect(
    private val expandState: BottomSheetScaffoldState,
    private val onEvent: (FrontPageAction) -> Unit
) {
    suspend operator fun invoke() {
        if (expandState.bottomSheetState.currentValue == BottomSheetValue.Collapsed) {
            expandState.bottomSheetState.expand()
            onEvent(
                FrontPageAction.TrackAnalyticsAction(
                    Analytics.EventName.FORECAST_EXPAND
                )
            )
            // Returning here stops the sheet that was just expanded from being collapsed again;
            // collapsing sends no analytics.
            return
        }

        expandState.bottomSheetState.collapse()
    }
}
