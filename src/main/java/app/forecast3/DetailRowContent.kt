/*
 * Renders one forecast day as a ConstraintLayout row holding the day text, the date, an optional
 * warning icon, the weather symbol, the max temperature, the wind text with a rotated arrow, and
 * the precipitation. Each child is placed by a constraint object built from its neighbours'
 * references. That object is kept with remember, keyed on those references, so recompositions
 * reuse it. Two packed vertical chains keep the two date texts together and the wind arrow with
 * the precipitation. Temperature, wind, wind direction and precipitation take their accessibility
 * text from semantics objects that pair a string resource with the formatted value.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature_frontpage.R as FrontpageR
import app.weather.ui.weatherSymbolIcon
import app.ui.theme.Dimens
import app.ui.theme.SearchIcons
import app.ui.theme.extendedColors
import app.di.rounded
import app.util2.formatPrecipitation
import app.util2.formatTemperature
import app.util2.formatWind
import app.model.Day
import weather.formatDate
import weather.formatDay
import weather.weatherSymbolDescription
import weather.windDirectionDescription

/** One forecast day: dates, warning, weather symbol, max temperature, wind and precipitation. */
@Composable
fun DetailRowContent(forecast: Day) {
    ConstraintLayout {
        // Eight references are created every time, including those for the warning, symbol and
        // precipitation children that may not be drawn; constraints elsewhere can still name them.
        val (date, secondDate, symbol, temperature, precipitation, wind, windDirection, warning) = createRefs()
        val context = LocalContext.current
        // Packed chains place each pair directly next to each other and centre the pair, rather
        // than spreading the two members apart.
        createVerticalChain(date, secondDate, chainStyle = ChainStyle.Packed)
        createVerticalChain(windDirection, precipitation, chainStyle = ChainStyle.Packed)

        val dayText = formatDay(forecast.date, context)
        Text(
            dayText,
            Modifier.constrainAs(date, remember(secondDate) { DateConstraints(secondDate) })
                .padding(bottom = Dimens.Spacing.small),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )

        // An empty warnings list is treated like null, so the icon appears only when there is at
        // least one warning.
        val warnings = forecast.warnings?.takeIf { it.isNotEmpty() }
        if (warnings != null) {
            // The icon is anchored to the day text and gets a fixed 14 dp height.
            val warningModifier = Modifier.constrainAs(warning, remember(date) { WarningConstraints(date) })
                .height(14.dp)
            Image(
                painterResource(FrontpageR.drawable.ic_unknown_yellow),
                stringResource(R.string.acc_warning),
                warningModifier
            )
        }

        Text(
            formatDate(forecast.date),
            Modifier.constrainAs(secondDate, remember(date) { SecondDateConstraints(date) }),
            color = extendedColors(MaterialTheme.colors).secondaryText,
            style = MaterialTheme.typography.caption
        )

        // No image is drawn when dayForecast or its symbol is null, though the temperature text
        // still constrains against the symbol reference.
        val weatherSymbol = forecast.dayForecast?.symbol
        if (weatherSymbol != null) {
            Image(
                painterResource(weatherSymbolIcon(weatherSymbol)),
                weatherSymbolDescription(weatherSymbol),
                Modifier.constrainAs(symbol, remember(secondDate, temperature) {
                    SymbolConstraints(secondDate, temperature)
                }).size(40.dp)
            )
        }

        // When dayForecast is missing, formatTemperature receives null instead of a number.
        val maxTemperature = formatTemperature(context, forecast.dayForecast?.maxTemperature)
        val maxTemperatureContentDescription = stringResource(R.string.acc_max_temperature)
        Text(
            maxTemperature,
            Modifier.constrainAs(temperature, remember(symbol, wind) { TemperatureConstraints(symbol, wind) })
                .semantics(properties = remember(maxTemperatureContentDescription, maxTemperature) {
                    TemperatureSemantics(maxTemperatureContentDescription, maxTemperature)
                }),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h3
        )

        val dayForecast = forecast.dayForecast
        val windText = formatWind(context, dayForecast?.windSpeed, dayForecast?.windGust, true)
        // Speed and gust go through rounded before being put into the description; a missing value
        // becomes 0.0, so the string always gets two arguments.
        val windAndGustContentDescription = stringResource(
            R.string.acc_wind_and_gust_content_description,
            forecast.dayForecast?.windSpeed?.let { rounded(it) } ?: 0.0,
            forecast.dayForecast?.windGust?.let { rounded(it) } ?: 0.0
        )
        // Here semantics comes before constrainAs, unlike the temperature text, where the order is
        // reversed.
        Text(
            windText,
            Modifier.semantics(properties = remember(windAndGustContentDescription) {
                WindSemantics(windAndGustContentDescription)
            }).constrainAs(wind, remember(windDirection) { WindConstraints(windDirection) }),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )

        // A missing direction falls back to 0 degrees. The arrow is then drawn unrotated and
        // described using the text for 0.
        val windDirectionDegrees = forecast.dayForecast?.windDirection ?: 0
        val windDirectionText = windDirectionDescription(windDirectionDegrees)
        val windDirectionContentDescription = stringResource(R.string.acc_wind_direction_prefix)
        // contentDescription is null because the semantics object supplies the direction text. The
        // rotation is applied after padding and size, so the arrow turns inside its 16 dp box.
        Icon(
            SearchIcons.windDirection(),
            contentDescription = null,
            modifier = Modifier.padding(vertical = Dimens.Spacing.medium)
                .size(16.dp)
                .rotate(windDirectionDegrees.toFloat())
                .constrainAs(windDirection, remember(precipitation) { WindDirectionConstraints(precipitation) })
                .semantics(properties = remember(windDirectionContentDescription, windDirectionText) {
                    WindDirectionSemantics(windDirectionContentDescription, windDirectionText)
                }),
            tint = MaterialTheme.colors.onSurface
        )

        val precipitationText = formatPrecipitation(forecast.dayForecast?.precipitation, context)
        val precipitationContentDescription = stringResource(R.string.acc_precipitation_prefix)
        // When the formatter returns an empty string, nothing is drawn, and the precipitation
        // reference stays in the chain with no child.
        if (precipitationText.isNotEmpty()) {
            Text(
                precipitationText,
                Modifier.constrainAs(precipitation, remember(windDirection) { PrecipitationConstraints(windDirection) })
                    .semantics(properties = remember(precipitationContentDescription, precipitationText) {
                        PrecipitationSemantics(precipitationContentDescription, precipitationText)
                    }),
                color = extendedColors(MaterialTheme.colors).precipitation,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
