/*
 * Renders one day of the forecast list as a clickable card and draws the column header row for the
 * wide table. ForecastDayItem reads the window width class from LocalWindowSize and the result of
 * isWide(), then picks one of three card composables. Each card wraps a ConstraintLayout and hands
 * the day to its matching content composable. Every card runs the caller's onClick first and then
 * navigates the given NavController to the "forecast_details" route.
 * ForecastDayCardSkeletonRowWide takes no Day and lays out fixed-width header labels.
 */
package app.forecast3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import app.model.Day
import ui.compose.LocalWindowSize
import app.ui.theme.Dimens
import app.ui.theme.appColors
import app.ui.util.isWide
import app.weather.ui.WindowSizeClass
import dk.tallazo.android.stormgeo.R

/**
 * Zeigt einen einzelnen Tag im Vorhersage-Grid an.
 * Das Layout wird anhand der Fensterbreite gewählt.
 *
 * @param day                   Der anzuzeigende Tagebericht
 * @param composeNavController  Navigiert bei Klick zu den Tagesdetails
 * @param onClick               Wird vor der Navigation aufgerufen
 */
@Composable
fun ForecastDayItem(
    day: Day,
    composeNavController: NavController,
    onClick: () -> Unit
) {
    // The width class comes from a composition local, so the chosen layout changes on
    // recomposition whenever the provided window size changes.
    val windowSize = LocalWindowSize.current
    when (windowSize.widthSizeClass) {
        WindowSizeClass.COMPACT -> {
            // Both branches are COMPACT: isWide() picks the content-height card here and the fixed
            // 80dp card otherwise. MEDIUM and EXPANDED both fall through to the wide card.
            if (isWide()) {
                ForecastDayCompact(
                    day = day,
                    composeNavController = composeNavController,
                    onClick = onClick
                )
            } else {
                ForecastDayCard(
                    day = day,
                    composeNavController = composeNavController,
                    onClick = onClick
                )
            }
        }
        else -> {
            // EXPANDED/MEDIUM: breite Karte
            ForecastDayCardWide(
                day = day,
                composeNavController = composeNavController,
                onClick = onClick
            )
        }
    }
}

/**
 * Tageskarte mit fester Höhe für COMPACT-Fensterbreite.
 *
 * @param day         Der anzuzeigende Tagebericht
 * @param onClick     Wird vor der Navigation aufgerufen
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForecastDayCard(
    day: Day,
    composeNavController: NavController,
    onClick: () -> Unit
) {
    // The same value pads the card from its parent and, inside the card, pads the ConstraintLayout
    // from the card edge. The content therefore sits two such spacings in from the outer bound.
    // When reached through ForecastDayItem, isWide() is false here, which gives large.
    val horizontalPadding = if (isWide()) Dimens.Spacing.medium else Dimens.Spacing.large
    // This is read before Card because stringResource is composable and cannot be called inside
    // the non-composable semantics lambda. Of the three cards, only this one sets a content
    // description and an onClickLabel.
    val description = stringResource(R.string.acc_forecast_row_describtion)
    // onClick runs before navigate. The route string carries no argument identifying the day, so
    // the route alone tells the details destination nothing about which card was tapped.
    Card(
        onClick = {
            onClick()
            composeNavController.navigate("forecast_details")
        },
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = Dimens.Spacing.small)
            .height(80.dp)
            .fillMaxWidth()
            .semantics { contentDescription = description },
        shape = RoundedCornerShape(Dimens.Spacing.small),
        backgroundColor = MaterialTheme.colors.appColors.dayCardBackground,
        contentColor = Color.Transparent,
        elevation = 0.dp,
        onClickLabel = stringResource(R.string.acc_on_click_select_day_card)
    ) {
        // Card provides Color.Transparent as the content color, so children that rely on the
        // default content color draw nothing. The content composable must set its own colors.
        ConstraintLayout(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            ForecastDayCardContent(day)
        }
    }
}

/**
 * Breite Tageskarte mit fester Höhe (EXPANDED/MEDIUM).
 *
 * @param day         Der anzuzeigende Tagebericht
 * @param onClick     Wird vor der Navigation aufgerufen
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForecastDayCardWide(
    day: Day,
    composeNavController: NavController,
    onClick: () -> Unit
) {
    // The padding is always large here, unlike in ForecastDayCard, and the background is
    // wideDayCardBackground instead of dayCardBackground. The height is the same fixed 80dp.
    val horizontalPadding = Dimens.Spacing.large
    Card(
        onClick = {
            onClick()
            composeNavController.navigate("forecast_details")
        },
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = Dimens.Spacing.small)
            .height(80.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.Spacing.small),
        backgroundColor = MaterialTheme.colors.appColors.wideDayCardBackground,
        contentColor = Color.Transparent,
        elevation = 0.dp
    ) {
        // This has the same double inset as the compact card: large spacing outside the card and
        // large again inside it.
        ConstraintLayout(modifier = Modifier.padding(horizontal = horizontalPadding)) {
            ForecastDayCardWideContent(day)
        }
    }
}

/**
 * Zeigt die Spaltenkopfzeile der Vorhersagetabelle.
 */
@Composable
fun ForecastDayCardSkeletonRowWide() {
    // The header is not tied to any Day, and every label width is a fixed dp value, so column
    // widths do not adapt to the text they hold.
    ConstraintLayout(
        modifier = Modifier
            .padding(
                start = Dimens.Spacing.extraLarge,
                top = Dimens.Spacing.large,
                end = Dimens.Spacing.extraLarge
            )
            .fillMaxWidth()
    ) {
        // Four columns chain from the left, each starting at the previous one's end, so 4 × 88dp
        // puts minTemp's right edge at 352dp. Wind is pinned to the right edge and precipitation
        // to wind's start, so the right group spans 88 + 110.4 = 198.4dp. The two groups stay
        // apart only when the inner width is at least 550.4dp.
        val (date, weather, maxTemp, minTemp, precipitation, wind) = createRefs()

        // Wochentag + Datum
        Text(
            text = stringResource(R.string.forecast_column_header_day),
            modifier = Modifier.constrainAs(date) {
                // Linking both top and bottom to the parent centers each label vertically in the
                // row; every column repeats this pattern.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                width = Dimension.value(88.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )

        // Wetter
        Text(
            text = stringResource(R.string.forecast_column_header_weather),
            modifier = Modifier.constrainAs(weather) {
                top.linkTo(parent.top)
                start.linkTo(date.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.value(88.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // Temp max
        Text(
            text = stringResource(R.string.forecast_column_header_max_temp),
            modifier = Modifier.constrainAs(maxTemp) {
                top.linkTo(parent.top)
                start.linkTo(weather.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.value(88.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // Temp min
        Text(
            text = stringResource(R.string.forecast_column_header_min_temp),
            modifier = Modifier.constrainAs(minTemp) {
                top.linkTo(parent.top)
                start.linkTo(maxTemp.end)
                bottom.linkTo(parent.bottom)
                width = Dimension.value(88.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // Niederschlag, rechtsbündig vor der Wind-Spalte
        Text(
            text = stringResource(R.string.forecast_column_header_precipitation),
            modifier = Modifier.constrainAs(precipitation) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // Precipitation is anchored by its end rather than its start, so the gap between
                // minTemp and precipitation grows and shrinks with the row width.
                end.linkTo(wind.start)
                width = Dimension.value(88.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // Wind
        Text(
            text = stringResource(R.string.forecast_column_header_wind),
            modifier = Modifier.constrainAs(wind) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                // The wind column is wider than the others and right-aligned, so its label ends
                // flush with the row's end padding.
                width = Dimension.value(110.4f.dp)
            },
            color = MaterialTheme.colors.appColors.columnHeaderText,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Tageskarte mit inhaltsabhängiger Höhe für COMPACT-Fensterbreite.
 *
 * @param day         Der anzuzeigende Tagebericht
 * @param onClick     Wird vor der Navigation aufgerufen
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForecastDayCompact(
    day: Day,
    composeNavController: NavController,
    onClick: () -> Unit
) {
    // The padding is always large here, whatever isWide() returns.
    val horizontalPadding = Dimens.Spacing.large
    Card(
        onClick = {
            onClick()
            composeNavController.navigate("forecast_details")
        },
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = Dimens.Spacing.small)
            .wrapContentHeight()
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.Spacing.small),
        backgroundColor = MaterialTheme.colors.appColors.dayCardBackground,
        contentColor = Color.Transparent,
        elevation = 0.dp
    ) {
        // This padding applies on all four sides, unlike the horizontal-only padding of the other
        // two cards. Because the card uses wrapContentHeight instead of a fixed 80dp, its height
        // is ForecastDayCompactContent's height plus twice the large spacing vertically.
        ConstraintLayout(modifier = Modifier.padding(Dimens.Spacing.large)) {
            ForecastDayCompactContent(day)
        }
    }
}
