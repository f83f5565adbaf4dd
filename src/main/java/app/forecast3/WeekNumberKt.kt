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
    // remember has no key, so the text is computed once and reused while this call stays in
    // composition.
    val weekNumberString = remember {
        // Needs ISO yyyy-MM-dd input. Other input throws DateTimeParseException.
        val localDate = LocalDate.parse(date)

        // The week depends on the locale's first weekday and minimal days. With Monday start and a
        // four-day minimum, 2021-01-01 is week 0 and is shown as 1.
        val weekNumber = localDate.get(
            WeekFields.of(LocaleProvider.locale()).weekOfYear()
        )

        // Shown week number is one past the locale's week-of-year value
        (weekNumber + 1).toString()
    }

    Text(
        modifier = modifier
            .padding(vertical = Dimens.Spacing.large),
        text = stringResource(id = R.string.front_page_week_number_prefix, weekNumberString),
        color = selectColorScheme(MaterialTheme.colors).secondaryText,
        style = MaterialTheme.typography.caption,
    )
}
