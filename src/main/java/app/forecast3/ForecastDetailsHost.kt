package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.WeatherSummary
import app.ui.theme.Dimens

@Composable
fun ForecastDetailsHost(
    index: Int,
    summary: WeatherSummary
) {
    // Applies large padding on every side around the summary layout. The index and summary are
    // passed through unchanged.
    ConstraintLayout(modifier = Modifier.padding(Dimens.Spacing.large)) {
        WeatherSummaryLayout(index, summary)
    }
}
