/*
 * Lays out one day's forecast in a ConstraintLayout. The date is centred at the top with the
 * weather symbol below it, the maximum temperature sits at bottom-left, and a right-hand column
 * has wind above precipitation. The symbol is a looping Lottie animation when WeatherIconMapper
 * has a raw resource for it, and a static drawable otherwise. Each value gets a screen-reader
 * description made of a localized label and the formatted value.
 */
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
import app.ui.theme.Dimens
import app.ui.theme.selectColorScheme
import androidx.compose.ui.semantics.contentDescription
import format.formatPrecipitation
import format.formatTemperature
import format.formatWindStrength
import app.weather.ui.WeatherIconMapper
import weather.symbolDescription
import weather.windDirectionDescription
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dk.tallazo.android.stormgeo.R

@Composable
fun ForecastDetailsContent(
    modifier: Modifier,
    day: DayForecast,
    dateText: String
) {
    ConstraintLayout(modifier) {
        val (dateRef, iconRef, maxTemperatureRef, windSpeedRef, windDirectionRef, precipitationRef) = createRefs()

        // Raw resource of the animated weather symbol, null when the symbol has no animation
        val animationRes = remember(day) {
            // Keyed on day, so the lookup reruns only when a different day is passed in.
            WeatherIconMapper.rawResourceFor(day.symbol)
        }
        // Passed to the temperature and precipitation formatters.
        val layoutContext = LocalContext.current
        Text(
            text = dateText,
            modifier = Modifier.constrainAs(dateRef) { top.linkTo(parent.top); centerHorizontallyTo(parent) },
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.overline
        )

        val symbol = day.symbol
        val iconDescription = symbolDescription(symbol)
        // A non-null raw resource selects the animated branch, and null falls back to the static
        // drawable.
        if (animationRes != null) {
            // The composition is read through a State delegate, so the animation recomposes once
            // the raw resource has been parsed.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
            // Padding comes before size in the chain, so it adds around the 84 dp box rather than
            // shrinking it.
            LottieAnimation(
                composition,
                Modifier
                    .semantics { contentDescription = iconDescription }
                    .constrainAs(iconRef) { top.linkTo(dateRef.bottom); centerHorizontallyTo(parent) }
                    .padding(
                        start = Dimens.Spacing.small.dp,
                        top = Dimens.Spacing.medium.dp,
                        end = Dimens.Spacing.small.dp
                    )
                    .size(84.dp),
                iterations = LottieConstants.IterateForever
            )
        } else {
            // Only reached when the symbol has no animation. FillWidth scales the drawable to the
            // 56 dp width.
            val symbolDrawable = painterResource(WeatherIconMapper.drawableFor(day.symbol))
            Image(
                painter = symbolDrawable,
                contentDescription = iconDescription,
                modifier = Modifier
                    .constrainAs(iconRef) { top.linkTo(dateRef.bottom); centerHorizontallyTo(parent) }
                    .padding(
                        start = Dimens.Spacing.extraLarge.dp,
                        top = Dimens.Spacing.large.dp,
                        end = Dimens.Spacing.extraLarge.dp
                    )
                    .size(56.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        // Computed once so that the visible text and the accessibility description stay identical.
        val formattedTemp = formatTemperature(layoutContext, day.maxTemperature)
        val maxTemperatureLabel = stringResource(R.string.acc_max_temperature)
        Text(
            text = formattedTemp,
            modifier = Modifier
                .constrainAs(maxTemperatureRef) { bottom.linkTo(parent.bottom); start.linkTo(parent.start) }
                .semantics { contentDescription = "$maxTemperatureLabel $formattedTemp" },
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3
        )

        // A missing direction becomes 0, so the arrow is drawn unrotated and described as
        // direction 0. A value of 90 turns it a quarter turn clockwise.
        val direction = day.windDirection ?: 0
        val windDescription = windDirectionDescription(direction)
        val windDirectionLabel = stringResource(R.string.acc_wind_direction_prefix)
        // contentDescription is null here because the semantics modifier below supplies the
        // wind-direction description instead.
        Icon(
            painter = painterResource(R.drawable.ic_wind_direction),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .rotate(direction.toFloat())
                .constrainAs(windDirectionRef) { top.linkTo(windSpeedRef.top); bottom.linkTo(windSpeedRef.bottom); end.linkTo(windSpeedRef.start) }
                .semantics { contentDescription = "$windDirectionLabel $windDescription" },
            tint = MaterialTheme.colors.onSurface
        )

        val windContext = LocalContext.current
        // Wind speed is anchored above precipitation at the parent's end, forming the right-hand
        // column.
        val windSpeed = formatWindStrength(windContext, day.windSpeed)
        val windSpeedLabel = stringResource(R.string.acc_wind_prefix)
        Text(
            text = windSpeed,
            modifier = Modifier
                .constrainAs(windSpeedRef) { bottom.linkTo(precipitationRef.top); end.linkTo(parent.end) }
                .semantics { contentDescription = "$windSpeedLabel $windSpeed" },
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        // Unlike the other formatters, formatPrecipitation takes the value first and the context
        // second.
        val precipitation = formatPrecipitation(day.precipitation, layoutContext)
        val precipitationLabel = stringResource(R.string.acc_precipitation_prefix)
        Text(
            text = precipitation,
            modifier = Modifier
                .constrainAs(precipitationRef) { bottom.linkTo(parent.bottom); end.linkTo(parent.end) }
                .semantics { contentDescription = "$precipitationLabel $precipitation" },
            color = MaterialTheme.colors.selectColorScheme().precipitationText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
    }
}
