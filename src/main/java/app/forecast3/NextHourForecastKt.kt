/*
 * Two composables render the next-hour weather card from `forecast.currentForecast` inside a
 * `ConstraintLayout`, tying a title, a weather icon, temperature and feels-like, wind direction,
 * strength, description and gusts, and precipitation with its probability together through refs.
 * The icon is a looping Lottie animation when `WeatherIconMapper` returns a raw resource for the
 * symbol, and otherwise a static drawable. `NextHourForecastCard` puts the wind values along the
 * bottom and pins precipitation to the top end. `NextHourForecastCompactCard` lines most values up
 * along the top, left to right. Each `currentForecast` field may be null: some formatters receive
 * the null, and the others fall back to empty strings. `windDescription` maps a non-null wind
 * speed to one of thirteen text resources by speed band.
 */
package app.forecast3

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import weather.symbolDescription
import weather.windDirectionDescription
import dk.tallazo.android.stormgeo.R
import format.formatPrecipitation
import format.formatTemperature
import format.formatWindGusts
import format.formatWindStrength
import app.model.Forecast
import app.ui.theme.Dimens
import app.ui.theme.selectColorScheme
import app.weather.ui.WeatherIconMapper
import app.weather.ui.WindowSizeClass
import ui.compose.WindowSizeProvider.LocalWindowSize
import kotlin.math.roundToInt

/**
 * Refs may be used in a constraint before their own composable is declared; for example,
 * temperature links to `feelsLikeRef` and the wind arrow links to `windStrengthRef`.
 * `ConstraintLayout` resolves all constraints together after composition.
 */
@Composable
fun NextHourForecastCard(forecast: Forecast) {
    val context = LocalContext.current
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (
            titleRef,
            iconRef,
            temperatureRef,
            feelsLikeRef,
            windDirectionRef,
            windStrengthRef,
            windDescriptionRef,
            windGustsRef,
            precipitationRef,
            probabilityRef,
        ) = createRefs()

        // Dividing by `fontScale` cancels the user's font scaling: a 14sp size with `fontScale`
        // 1.25 becomes 11.2sp, which scaling turns back into about 14sp on screen.
        Text(
            text = stringResource(R.string.weather_forecast_next_hour_section_title),
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(start = Dimens.Spacing.large.dp, top = Dimens.Spacing.large.dp),
            color = MaterialTheme.colors.onSurface,
            // Font size compensated for the system font scale
            fontSize = MaterialTheme.typography.subtitle2.fontSize / LocalDensity.current.fontScale,
            style = MaterialTheme.typography.subtitle2,
        )

        // The mapping is recomputed only when the symbol changes. A null result, whether from a
        // null symbol or one with no animation, selects the static `Image` branch below.
        val lottieRes = remember(forecast.currentForecast?.symbol) { WeatherIconMapper.rawResourceFor(forecast.currentForecast?.symbol) }
        // This is null when there is no symbol, and the `semantics` block then leaves
        // `contentDescription` unset.
        val iconDescription = forecast.currentForecast?.symbol?.let { symbolDescription(it) }
        if (lottieRes != null) {
            // Keyed on the forecast, so a new forecast gets a new composition spec.
            // rememberLottieComposition then loads that resource again.
            val spec = remember(forecast) { LottieCompositionSpec.RawRes(lottieRes) }
            // The composition is delegated state and stays null until the raw resource has loaded,
            // so the animation draws nothing at first.
            val composition by rememberLottieComposition(spec)
            // The x offset moves the drawing 64dp to the left without changing the slot
            // `ConstraintLayout` measured. The icon is constrained between the title's end and the
            // parent end, with its top aligned to the parent.
            LottieAnimation(
                composition,
                modifier = Modifier
                    .semantics {
                        if (iconDescription != null) {
                            contentDescription = iconDescription
                        }
                    }
                    .size(220.dp)
                    .offset(x = (-64).dp)
                    .padding(top = Dimens.Spacing.small.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(titleRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                iterations = LottieConstants.IterateForever,
            )
        } else {
            // `drawableFor` takes the nullable symbol directly. Padding comes before `size`, so
            // the slot is 225dp wide around a 150dp image. Linking both top and bottom to the
            // parent centres it vertically.
            Image(
                painter = painterResource(WeatherIconMapper.drawableFor(forecast.currentForecast?.symbol)),
                contentDescription = iconDescription,
                modifier = Modifier
                    .padding(start = 75.dp)
                    .size(150.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(titleRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
            )
        }

        // `formatTemperature` receives the possibly null temperature. The spoken label adds the
        // `acc_max_temperature` prefix in front of the same formatted text.
        val temperature = formatTemperature(context, forecast.currentForecast?.temperature)
        val maxTemperatureDescription = stringResource(R.string.acc_max_temperature)
        // Linking the top and bottom to the parent centres the value vertically. Horizontally it
        // sits between the title and the feels-like text.
        Text(
            text = temperature,
            modifier = Modifier
                .constrainAs(temperatureRef) {
                    start.linkTo(titleRef.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(feelsLikeRef.start)
                }
                .semantics { contentDescription = "$maxTemperatureDescription $temperature" },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h1,
        )

        // Both strings format the same resource. The spoken one joins lines with spaces, while the
        // visible one keeps its line breaks and is centred. `roundToInt` rounds ties toward
        // positive infinity, so 2.5 becomes 3 and -2.5 becomes -2. A null value leaves the number
        // empty.
        val feelsLikeDescription = stringResource(
            R.string.weather_forecast_next_hour_feels_like,
            forecast.currentForecast?.temperatureFeelsLike?.roundToInt()?.toString().orEmpty(),
        ).replace("\n", " ")
        val feelsLike = stringResource(
            R.string.weather_forecast_next_hour_feels_like,
            forecast.currentForecast?.temperatureFeelsLike?.roundToInt()?.toString().orEmpty(),
        )
        Text(
            text = feelsLike,
            modifier = Modifier
                .constrainAs(feelsLikeRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(temperatureRef.end)
                }
                .semantics { contentDescription = feelsLikeDescription },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // A missing direction becomes 0, so the arrow is drawn unrotated and the description is
        // built for 0. `rotate` turns clockwise in degrees: 90 gives a quarter turn.
        val windDirection = forecast.currentForecast?.windDirection ?: 0
        val windDirectionText = windDirectionDescription(windDirection)
        val windDirectionPrefix = stringResource(R.string.acc_wind_direction_prefix)
        // The null `contentDescription` is replaced by the `semantics` modifier below. Padding
        // comes before `rotate`, so the arrow turns about the centre of the padded box. The arrow
        // is centred under the wind strength and sits on the parent bottom, and the strength text
        // hangs above it.
        Icon(
            painter = painterResource(R.drawable.ic_wind_direction),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp, end = Dimens.Spacing.large.dp)
                .rotate(windDirection.toFloat())
                .constrainAs(windDirectionRef) {
                    start.linkTo(windStrengthRef.start)
                    end.linkTo(windStrengthRef.end)
                    bottom.linkTo(parent.bottom)
                }
                .semantics { contentDescription = "$windDirectionPrefix $windDirectionText" },
            tint = MaterialTheme.colors.onBackground,
        )

        // The start of the strength text is kept a large margin after the title's end. Its bottom
        // rests on the top of the arrow.
        val windStrength = formatWindStrength(context, forecast.currentForecast?.windSpeed)
        val windPrefix = stringResource(R.string.acc_wind_prefix)
        Text(
            text = windStrength,
            modifier = Modifier
                .constrainAs(windStrengthRef) {
                    start.linkTo(titleRef.end, margin = Dimens.Spacing.large.dp)
                    bottom.linkTo(windDirectionRef.top)
                }
                .semantics { contentDescription = "$windPrefix $windStrength" },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6,
        )

        // The wind description is composed only when the speed is known. The gusts text links its
        // start to `windDescriptionRef`.
        val windSpeed = forecast.currentForecast?.windSpeed
        if (windSpeed != null) {
            Text(
                text = windDescription(LocalContext.current, windSpeed),
                modifier = Modifier
                    .padding(top = Dimens.Spacing.medium.dp, end = Dimens.Spacing.large.dp)
                    .constrainAs(windDescriptionRef) {
                        start.linkTo(windStrengthRef.end)
                        bottom.linkTo(parent.bottom)
                    },
                color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
                style = MaterialTheme.typography.caption,
            )
        }

        // `formatWindGusts` receives the nullable gust value directly. The gusts text continues
        // the bottom row after the description.
        Text(
            text = formatWindGusts(LocalContext.current, forecast.currentForecast?.gust),
            modifier = Modifier
                .padding(end = Dimens.Spacing.large.dp)
                .constrainAs(windGustsRef) {
                    start.linkTo(windDescriptionRef.end)
                    bottom.linkTo(parent.bottom)
                },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.caption,
        )

        // Compact window widths get the medium bottom gap. Every other width class gets the large
        // one.
        val bottomPadding = if (LocalWindowSize.current.width == WindowSizeClass.COMPACT) {
            Dimens.Spacing.medium.dp
        } else {
            Dimens.Spacing.large.dp
        }
        Text(
            text = stringResource(
                R.string.precipitation_probability,
                forecast.currentForecast?.precipitationProbability?.roundToInt()?.toString().orEmpty(),
            ),
            modifier = Modifier
                .padding(top = Dimens.Spacing.medium.dp, end = Dimens.Spacing.large.dp, bottom = bottomPadding)
                .constrainAs(probabilityRef) {
                    // Probability is pinned to the parent end. Precipitation then hangs off its
                    // start, so the pair grows leftward (at the top, as the wind fills the bottom row).
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.caption,
        )

        // `formatPrecipitation` is called only for a non-null amount. Without an amount, both the
        // text and the part of the spoken label after the prefix are empty.
        val precipitation = forecast.currentForecast?.precipitation?.let { amount ->
            formatPrecipitation(amount, context, 0.0)
        } ?: ""
        val precipitationPrefix = stringResource(R.string.acc_precipitation_prefix)
        // Precipitation ends where the probability starts, so together they form a row at the
        // top-right.
        Text(
            text = precipitation,
            modifier = Modifier
                .padding(end = Dimens.Spacing.large.dp)
                .constrainAs(precipitationRef) {
                    end.linkTo(probabilityRef.start)
                    top.linkTo(parent.top)
                }
                .semantics { contentDescription = "$precipitationPrefix $precipitation" },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6,
        )
    }
}

/**
 * This variant shows the same data with different constraints. Temperature, feels-like, wind
 * strength (after an extra-extra-large margin), wind description, precipitation and probability
 * run along the top. The wind arrow sits under the strength text, and the gusts sit under the
 * description.
 */
@Composable
fun NextHourForecastCompactCard(forecast: Forecast) {
    val context = LocalContext.current
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (
            titleRef,
            iconRef,
            temperatureRef,
            feelsLikeRef,
            windDirectionRef,
            windStrengthRef,
            windDescriptionRef,
            windGustsRef,
            precipitationRef,
            probabilityRef,
        ) = createRefs()

        // The title's end is linked to the icon's start. Its extra-large bottom padding makes the
        // title box taller, and its font is held against font scaling as in the other card.
        Text(
            text = stringResource(R.string.weather_forecast_next_hour_section_title),
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(iconRef.start)
                }
                .padding(
                    start = Dimens.Spacing.large.dp,
                    top = Dimens.Spacing.large.dp,
                    bottom = Dimens.Spacing.extraLarge.dp,
                ),
            // Font size compensated for the system font scale
            fontSize = MaterialTheme.typography.subtitle2.fontSize / LocalDensity.current.fontScale,
            style = MaterialTheme.typography.subtitle2,
        )

        // This has the same symbol-keyed lookup as the full card, and a null result again falls
        // back to the static drawable.
        val lottieRes = remember(forecast.currentForecast?.symbol) { WeatherIconMapper.rawResourceFor(forecast.currentForecast?.symbol) }
        if (lottieRes != null) {
            val spec = remember(forecast) { LottieCompositionSpec.RawRes(lottieRes) }
            val composition by rememberLottieComposition(spec)
            // The 180dp animation sits after the title, aligned to the parent bottom. The y offset
            // of -64dp lifts the drawing upward without moving its measured slot.
            LottieAnimation(
                composition,
                modifier = Modifier
                    .padding(top = Dimens.Spacing.small.dp, end = Dimens.Spacing.large.dp)
                    .size(180.dp)
                    .offset(y = (-64).dp)
                    .constrainAs(iconRef) {
                        start.linkTo(titleRef.end)
                        bottom.linkTo(parent.bottom)
                    },
                iterations = LottieConstants.IterateForever,
            )
        } else {
            // The fallback image is 135dp with large end padding and aligned to the parent bottom.
            Image(
                painter = painterResource(WeatherIconMapper.drawableFor(forecast.currentForecast?.symbol)),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.Spacing.large.dp)
                    .size(135.dp)
                    .constrainAs(iconRef) {
                        start.linkTo(titleRef.end)
                        bottom.linkTo(parent.bottom)
                    },
            )
        }

        val temperature = formatTemperature(context, forecast.currentForecast?.temperature)
        val maxTemperatureDescription = stringResource(R.string.acc_max_temperature)
        // Unlike the full card, the h1 temperature here is also divided by `fontScale`, so its
        // size stays fixed when the user changes the font size.
        Text(
            text = temperature,
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .constrainAs(temperatureRef) {
                    start.linkTo(titleRef.end)
                    top.linkTo(parent.top)
                    end.linkTo(feelsLikeRef.start)
                }
                .semantics { contentDescription = "$maxTemperatureDescription $temperature" },
            fontSize = MaterialTheme.typography.h1.fontSize / LocalDensity.current.fontScale,
            style = MaterialTheme.typography.h1,
        )

        // Only the version with newlines flattened to spaces is built here. It serves as the
        // visible text and, with no `semantics` override, as what is spoken.
        val feelsLike = stringResource(
            R.string.weather_forecast_next_hour_feels_like,
            forecast.currentForecast?.temperatureFeelsLike?.roundToInt()?.toString().orEmpty(),
        ).replace("\n", " ")
        Text(
            text = feelsLike,
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .constrainAs(feelsLikeRef) {
                    end.linkTo(windStrengthRef.start)
                    top.linkTo(parent.top)
                    start.linkTo(temperatureRef.end)
                },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1,
        )

        // A null direction becomes 0f inline. The arrow is centred horizontally on the wind
        // strength text and hangs from its bottom.
        Icon(
            painter = painterResource(R.drawable.ic_wind_direction),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .rotate(forecast.currentForecast?.windDirection?.toFloat() ?: 0f)
                .constrainAs(windDirectionRef) {
                    start.linkTo(windStrengthRef.start)
                    end.linkTo(windStrengthRef.end)
                    top.linkTo(windStrengthRef.bottom)
                },
            tint = MaterialTheme.colors.onBackground,
        )

        // The strength text is vertically bound between the parent top and the top of the arrow.
        // Its start is kept an extra-extra-large margin after the feels-like text.
        Text(
            text = formatWindStrength(LocalContext.current, forecast.currentForecast?.windSpeed),
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .constrainAs(windStrengthRef) {
                    start.linkTo(feelsLikeRef.end, margin = Dimens.Spacing.xxLarge.dp)
                    bottom.linkTo(windDirectionRef.top)
                    top.linkTo(parent.top)
                },
            style = MaterialTheme.typography.h6,
        )

        val windSpeed = forecast.currentForecast?.windSpeed
        if (windSpeed != null) {
            // The description sits between the wind strength and precipitation, with a large
            // margin before precipitation.
            Text(
                text = windDescription(LocalContext.current, windSpeed),
                modifier = Modifier
                    .padding(start = Dimens.Spacing.large.dp)
                    .constrainAs(windDescriptionRef) {
                        start.linkTo(windStrengthRef.end)
                        top.linkTo(parent.top)
                        end.linkTo(precipitationRef.start, margin = Dimens.Spacing.large.dp)
                    },
                color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
                style = MaterialTheme.typography.caption,
            )
        }

        // The gusts text is stacked under the wind description. Linking its start and end to the
        // description's bounds centres it across them.
        Text(
            text = formatWindGusts(LocalContext.current, forecast.currentForecast?.gust),
            modifier = Modifier
                .padding(start = Dimens.Spacing.small.dp)
                .constrainAs(windGustsRef) {
                    start.linkTo(windDescriptionRef.start)
                    top.linkTo(windDescriptionRef.bottom)
                    end.linkTo(windDescriptionRef.end)
                },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.caption,
        )

        // Probability starts where precipitation ends, and precipitation ends where probability
        // starts. The pair is mutually linked at the top of the row.
        Text(
            text = stringResource(
                R.string.precipitation_probability,
                forecast.currentForecast?.precipitationProbability?.roundToInt()?.toString().orEmpty(),
            ),
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .constrainAs(probabilityRef) {
                    start.linkTo(precipitationRef.end)
                    top.linkTo(parent.top)
                },
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.caption,
        )

        // `let` is inline, so reading `LocalContext.current` inside its lambda is still a read
        // made during composition.
        val precipitation = forecast.currentForecast?.precipitation?.let { amount ->
            formatPrecipitation(amount, LocalContext.current, 0.0)
        } ?: ""
        Text(
            text = precipitation,
            modifier = Modifier
                .padding(start = Dimens.Spacing.large.dp)
                .constrainAs(precipitationRef) {
                    end.linkTo(probabilityRef.start)
                    start.linkTo(windDescriptionRef.end)
                    top.linkTo(parent.top)
                },
            style = MaterialTheme.typography.h6,
        )
    }
}

/**
 * `when` takes the first matching branch, and the ranges are closed, so a shared boundary goes to
 * the lower band. For example, 1.5 matches `0.3..1.5` and 33.0 matches `29.0..33.0`. Any value
 * above 33, any negative value and NaN match no range and fall through to
 * `wind_description_over_33`.
 */
fun windDescription(context: Context, wind: Double): String = context.getString(
    when (wind) {
        in 0.0..0.3 -> R.string.wind_description_0_0_3

        in 0.3..1.5 -> R.string.wind_description_0_3_1_5

        in 1.5..3.5 -> R.string.wind_description_1_5_3_5

        in 3.5..5.5 -> R.string.wind_description_3_5_5_5

        in 5.5..8.0 -> R.string.wind_description_5_5_8

        in 8.0..11.0 -> R.string.wind_description_8_11

        in 11.0..14.0 -> R.string.wind_description_11_14

        in 14.0..17.0 -> R.string.wind_description_14_17

        in 17.0..21.0 -> R.string.wind_description_17_21

        in 21.0..25.0 -> R.string.wind_description_21_25

        in 25.0..29.0 -> R.string.wind_description_25_29

        in 29.0..33.0 -> R.string.wind_description_29_33

        else -> R.string.wind_description_over_33
    },
)
