package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.factory2.LocaleProvider
import app.ui.theme.Dimens
import app.ui.theme.selectColorScheme
import dk.tallazo.android.stormgeo.R
import java.time.LocalDate
import java.time.temporal.WeekFields

@Composable
internal fun WeekNumberText(
    modifier: Modifier = Modifier,
    date: String,
) {
    // remember is keyed on date, so the text is recomputed whenever the date changes.
    val weekNumberString = remember(date) {
        // Needs ISO yyyy-MM-dd input. Other input throws DateTimeParseException.
        val localDate = LocalDate.parse(date)

        // The week depends on the locale's first weekday and minimal days. With Monday start and a
        // four-day minimum, 2021-01-01 belongs to the last week of the previous week-based year.
        val weekNumber = localDate.get(
            WeekFields.of(LocaleProvider.locale()).weekOfWeekBasedYear()
        )

        // Shown week number is the locale's week-of-week-based-year value
        weekNumber.toString()
    }

    Text(
        modifier = modifier
            .padding(vertical = Dimens.Spacing.large),
        text = stringResource(id = R.string.front_page_week_number_prefix, weekNumberString),
        color = selectColorScheme(MaterialTheme.colors).secondaryText,
        style = MaterialTheme.typography.caption,
    )
}
