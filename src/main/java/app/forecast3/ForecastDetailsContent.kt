package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.model.DayForecast
import app.ui.theme.AppIcons
import app.ui.theme.Dimens
import app.ui.theme.themeColors
import app.util.formatPrecipitation
import app.util.formatTemperature
import app.util.formatWindSpeed
import app.weather.ui.WeatherIconMapper
import app.weather.ui.symbolDescription
import app.weather.ui.windDirectionDescription
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.tallazo.android.stormgeo.R

/**
 * Shows one day's details: the date, a weather symbol (animated or static), the max temperature,
 * wind and precipitation. Each value carries its own accessibility description.
 */
@Composable
fun ForecastDetailsContent(
    modifier: Modifier,
    day: DayForecast,
    dateText: String
) {
    ConstraintLayout(modifier) {
        val (dateRef, iconRef, maxTemperatureRef, windSpeedRef, windDirectionRef, precipitationRef) = createRefs()

        // Raw resource of the animated weather symbol, null when the symbol has no animation
        val animationRes = remember(day.conditions) {
            WeatherIconMapper.animationFor(day.conditions?.symbol)
        }
        val layoutContext = LocalContext.current
        Text(
            text = dateText,
            modifier = Modifier.constrainAs(dateRef, DateLabelConstraints),
            color = MaterialTheme.colors.c(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.overline
        )

        val symbol = day.conditions?.symbol
        val iconDescription = symbol?.let { symbolDescription(it) }
        // The animated and static symbols use different padding and sizes (84dp against 56dp).
        // Each has its own constraint object anchored below the date.
        if (animationRes != null) {
            // The composition loads from the raw resource and is null until it is ready.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
            LottieAnimation(
                composition,
                Modifier
                    .semantics(properties = remember(iconDescription) { IconDescriptionSemantics(iconDescription) })
                    .constrainAs(iconRef, remember(dateRef) { AnimatedIconConstraints(dateRef) })
                    .padding(
                        start = Dimens.Spacing.small,
                        top = Dimens.Spacing.medium,
                        end = Dimens.Spacing.small
                    )
                    .size(84.dp),
                iterations = LottieConstants.IterateForever
            )
        } else {
            // The symbol is passed as is, null included, when conditions or symbol are missing.
            val symbolDrawable = painterResource(WeatherIconMapper.drawableFor(day.conditions?.symbol))
            Image(
                painter = symbolDrawable,
                contentDescription = iconDescription,
                modifier = Modifier
                    .constrainAs(iconRef, remember(dateRef) { StaticIconConstraints(dateRef) })
                    .padding(
                        start = Dimens.Spacing.extraLarge,
                        top = Dimens.Spacing.large,
                        end = Dimens.Spacing.extraLarge
                    )
                    .size(56.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        // A missing conditions object passes null to the formatter.
        val formattedTemp = formatTemperature(layoutContext, day.conditions?.maxTemperature)
        val maxTemperatureLabel = stringResource(R.string.acc_max_temperature)
        Text(
            text = formattedTemp,
            modifier = Modifier
                .constrainAs(maxTemperatureRef, MaxTemperatureConstraints)
                .semantics(properties = remember(maxTemperatureLabel, formattedTemp) {
                    MaxTemperatureSemantics(maxTemperatureLabel, formattedTemp)
                }),
            color = MaterialTheme.colors.c(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )

        // A missing wind direction falls back to 0. The arrow then stays unrotated and gets the
        // description for 0 rather than none.
        val direction = day.conditions?.windDirection ?: 0
        val windDescription = windDirectionDescription(direction)
        val windDirectionLabel = stringResource(R.string.acc_wind_direction_prefix)
        // contentDescription is null because the semantics modifier below supplies the label plus
        // the direction description.
        Icon(
            imageVector = AppIcons.windDirectionArrow(),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .rotate(direction.toFloat())
                .constrainAs(windDirectionRef, remember(windSpeedRef) { WindDirectionIconConstraints(windSpeedRef) })
                .semantics(properties = remember(windDirectionLabel, windDescription) {
                    WindDirectionSemantics(windDirectionLabel, windDescription)
                }),
            tint = MaterialTheme.colors.themeColors().windColor
        )

        val windContext = LocalContext.current
        val windSpeed = formatWindSpeed(windContext, day.conditions?.windSpeed)
        val windSpeedLabel = stringResource(R.string.acc_wind_prefix)
        Text(
            text = windSpeed,
            modifier = Modifier
                .constrainAs(windSpeedRef, remember(precipitationRef) { WindSpeedConstraints(precipitationRef) })
                .semantics(properties = remember(windSpeedLabel, windSpeed) {
                    WindSpeedSemantics(windSpeedLabel, windSpeed)
                }),
            color = MaterialTheme.colors.themeColors().windColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        val precipitation = formatPrecipitation(day.conditions?.precipitation, layoutContext)
        val precipitationLabel = stringResource(R.string.acc_precipitation_prefix)
        Text(
            text = precipitation,
            modifier = Modifier
                .constrainAs(precipitationRef, PrecipitationConstraints)
                .semantics(properties = remember(precipitation, precipitationLabel) {
                    PrecipitationSemantics(precipitation, precipitationLabel)
                }),
            color = MaterialTheme.colors.themeColors().precipitationColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
