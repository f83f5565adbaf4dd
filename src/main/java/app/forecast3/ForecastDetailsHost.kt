/*
 * Wraps WeatherSummaryLayout for the given index and summary in a ConstraintLayout with large
 * padding on every side.
 */
package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.WeatherStep as WeatherSummary
import app.ui.theme.Dimens

@Composable
fun ForecastDetailsHost(
    index: Int,
    summary: WeatherSummary
) {
    ConstraintLayout(modifier = Modifier.padding(Dimens.Spacing.large.dp)) {
        WeatherSummaryLayout(index, summary)
    }
}
