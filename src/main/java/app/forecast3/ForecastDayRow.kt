/*
 * Draws one clickable day card with a fixed size of 144 by 184 dp and fills it with
 * ForecastDetailsContent for that day. The selected flag changes only the card's colours and
 * border, and the whole card sends its clicks to onClick.
 */
package app.forecast3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.Day
import app.ui.theme.Dimens
import dk.tallazo.android.stormgeo.R
import app.ui.theme.selectColorScheme
import androidx.compose.material.MaterialTheme
import app.model.DayForecast

@ExperimentalMaterialApi
@Composable
@Suppress("MagicNumber")
fun ForecastDayRow(
    modifier: Modifier = Modifier,
    day: Day,
    dayName: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    val topCardDescription = stringResource(id = R.string.acc_forecast_row_describtion)
    val shape = RoundedCornerShape(Dimens.Spacing.large)
    // A selected card uses the plain surface colour, and other cards use the colour scheme's
    // vertical day card background.
    val backgroundColor = if (selected) {
        MaterialTheme.colors.surface
    } else {
        MaterialTheme.colors.selectColorScheme().verticalDayCardBackground
    }
    val textColor = MaterialTheme.colors.onSurface
    val borderSize = 2.dp
    // The border is always 2 dp wide. It takes the primary colour when selected, and otherwise the
    // same onSurface colour as the text.
    val borderColor = if (selected) {
        MaterialTheme.colors.primary
    } else {
        textColor
    }
    val forecastBorder = BorderStroke(borderSize, borderColor)
    // The caller's modifier comes first, so the fixed size and the description are added after it.
    // mergeDescendants = false keeps the children's semantics separate from the card's
    // description.
    val rowModifier = modifier
        .size(width = 144.dp, height = 184.dp)
        .semantics(mergeDescendants = false) { contentDescription = topCardDescription }
    Card(
        onClick = onClick,
        modifier = rowModifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = textColor,
        border = forecastBorder
    ) {
        ConstraintLayout(
            modifier = Modifier
                .padding(
                    all = Dimens.Spacing.large.dp
                )
                .fillMaxSize()
        ) {
            // A day without a forecast still renders, using a default DayForecast instead of null.
            ForecastDetailsContent(
                Modifier.fillMaxSize(),
                day.dayForecast ?: DayForecast(),
                dayName
            )
        }
    }
}
