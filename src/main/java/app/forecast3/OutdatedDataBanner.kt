/*
 * Shows a rounded, warning-coloured banner whose localized message embeds the given timestamp. The
 * message is built from a string resource and the shared formatter, and remember keyed on date
 * rebuilds it only when a different date arrives.
 */
package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens
import app.ui.theme.selectColorScheme
import dk.tallazo.android.stormgeo.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Created on first use and shared by every banner; no locale is passed, so month names follow the
 * default locale, and the time keeps the value's own offset, e.g. 5 March 14:30 at +01:00 prints
 * 05 March 14.30.
 */
private val dateFormatter: DateTimeFormatter
        by lazy {
        DateTimeFormatter.ofPattern("dd MMMM HH.mm")
    }

@Composable
fun OutdatedDataBanner(
    modifier: Modifier = Modifier,
    date: OffsetDateTime
) {
    val context = LocalContext.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.Spacing.medium.dp),
        color = MaterialTheme.colors.selectColorScheme().statusWarning
    ) {
        val text = remember(date) {
            AnnotatedString(
                context.getString(
                    R.string.outdated_data_info_title,
                    date.format(dateFormatter)
                )
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(Dimens.Spacing.large.dp),
            color = MaterialTheme.colors.selectColorScheme().onStatusWarning,
            style = MaterialTheme.typography.body2
        )
    }
}
