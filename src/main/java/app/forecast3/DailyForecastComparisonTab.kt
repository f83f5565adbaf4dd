/*
 * Shows one selected day's forecasts from two providers side by side in Compose.
 * showComparisonContent is the entry point. It checks that both providers have the selected day
 * and matching step counts. It then picks either stacked cards (showComparisonCompact through
 * showForecastPeriod) or an animated table (showComparisonList, showProviderLogos,
 * showComparisonRow), and otherwise falls back to showNoDataMessage. Both layouts walk the tv2
 * steps by index and read the yr step at the same index, so they rely on the length checks made
 * upstream. Table rows fade and slide in after a delay that grows by ForecastPeriodSpacing per
 * row, and each row gives accessibility services one merged description of both providers' values.
 */
package app.forecast3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import app.model.ForecastComparison
import app.model.Tv2ComparisonForecastPeriod
import app.model.WeatherStep
import app.model.YRComparisonForecastPeriod as YrComparisonForecastPeriod
import app.time.accessibilityTimeFormat
import app.time.formatPeriod
import ui.compose.WindowSizeProvider
import app.ui.compose.isLargeScreen
import app.ui.theme.AppTheme
import app.ui.theme.Dimens
import app.ui.theme.Stroke
import format.formatPrecipitation
import format.formatTemperature
import app.weather.model2.WeatherSymbol
import app.weather.ui.WindowSizeClass
import app.weather.ui.WeatherIconMapper.drawableFor
import app.ui.theme.selectColorScheme
import weather.symbolDescription

/**
 * Milliseconds added to each later row's start delay in showComparisonList, so rows enter one
 * after another instead of all at once.
 */
private const val ForecastPeriodSpacing = 50

/**
 * Wraps one forecast step in a rounded card and hands it to ForecastDetailsHost.
 * showComparisonCompact passes 1 for the tv2 step and 2 for the yr step, and the value goes
 * through unchanged as index.
 */
@Composable
fun showForecastPeriod(forecastType: Int, forecastPeriod: WeatherStep) {
    val padding = Dimens.Spacing.large.dp
    val vertical = Dimens.Spacing.small.dp
    // The corner radius reuses the small vertical spacing, so changing Dimens.Spacing.small
    // changes both the card's vertical margin and its rounding.
    val shape = RoundedCornerShape(vertical)
    Surface(
        modifier = Modifier
            .padding(horizontal = padding, vertical = vertical)
            .wrapContentHeight()
            .fillMaxWidth(),
        shape = shape,
        color = MaterialTheme.colors.selectColorScheme().cardBackgroundAlt,
        contentColor = Color.Unspecified,
        elevation = 0.dp,
    ) {
        ForecastDetailsHost(
            index = forecastType,
            summary = forecastPeriod
        )
    }
}

/**
 * Draws the logo header, then one showComparisonRow per tv2 step, paired with the yr step at the
 * same index. yrForecast must be at least as long as tv2Forecast, or the index lookup throws
 * IndexOutOfBoundsException.
 */
@Composable
fun showComparisonList(tv2Forecast: List<WeatherStep>, yrForecast: List<WeatherStep>, durationMillis: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        showProviderLogos()
        // The first row waits durationMillis and each later row waits ForecastPeriodSpacing
        // longer. With durationMillis 250 the delays are 250, 300 and 350 ms, so with a 250 ms
        // tween the third row is fully shown at 600 ms.
        var startDelay = durationMillis
        tv2Forecast.forEachIndexed { index, entry ->
            val yrForecast = yrForecast[index]
            // isFirstItem and isLastItem decide the rounded corners of the center time cell and
            // whether a divider follows. For a one-element list both are true.
            showComparisonRow(
                tv2 = entry,
                yr = yrForecast,
                isFirstItem = index == 0,
                isLastItem = index == tv2Forecast.size - 1,
                durationMillis = startDelay,
            )
            startDelay += ForecastPeriodSpacing
        }
    }
}

/**
 * Stacked alternative to the table. For each tv2 step it shows the step's period centered, then
 * the tv2 card and the yr card for the same index below it. It has the same length requirement as
 * showComparisonList and no entry animation.
 */
@Composable
fun showComparisonCompact(tv2Forecast: List<WeatherStep>, yrForecast: List<WeatherStep>) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        tv2Forecast.forEachIndexed { index, entry ->
            val yrForecast = yrForecast[index]
            Text(
                text = formatPeriod(entry.startTime, entry.endTime, true),
                modifier = Modifier.padding(top = Dimens.Spacing.medium.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            showForecastPeriod(1, entry)
            showForecastPeriod(2, yrForecast)
        }
    }
}

/**
 * SpaceEvenly spreads three children (tv2 logo, placeholder, yr logo) with equal gaps. The tv2
 * logo is tinted with onSurface, while the yr logo keeps its own colors.
 */
@Composable
fun showProviderLogos() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.Spacing.large.dp, bottom = Dimens.Spacing.medium.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        val logoSize = 24.dp
        Image(
            painter = painterResource(id = dk.tallazo.android.stormgeo.feature_frontpage.R.drawable.tv2_logo_x4),
            contentDescription = stringResource(dk.tallazo.android.stormgeo.R.string.acc_tv2_logo),
            modifier = Modifier.size(logoSize),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
        // Icon-sized placeholder between the two logos
        Icon(
            painter = ColorPainter(Color.Unspecified),
            contentDescription = null
        )
        Image(
            painter = painterResource(id = dk.tallazo.android.stormgeo.feature_frontpage.R.drawable.yr_logo_x4),
            contentDescription = stringResource(dk.tallazo.android.stormgeo.R.string.acc_yr_logo),
            modifier = Modifier.size(logoSize),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * One table row for a single period. tv2 precipitation, temperature and icon sit on the left, the
 * period in a center cell, and the yr icon, temperature and precipitation mirror them on the
 * right. durationMillis is only the start delay of the entry animation; the animation itself
 * always lasts 250 ms.
 */
@Composable
internal fun showComparisonRow(
    tv2: WeatherStep,
    yr: WeatherStep,
    isFirstItem: Boolean = false,
    isLastItem: Boolean = false,
    durationMillis: Int = 0,
) {
    // Both Animatables are remembered, so a recomposition keeps their progress instead of
    // restarting from the initial values.
    val animatedAlphaProgress = remember { Animatable(0f) }
    // Starts shifted to the left and slides into place
    val animatedTranslationProgress = remember { Animatable(-200f) }
    // Trigger animation when the composable enters the composition
    LaunchedEffect("animatedAlphaProgress") {
        // The effect key is a constant string, so the animation runs once when the row enters
        // composition. A later change to durationMillis does not restart it.
        animatedAlphaProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 250, delayMillis = durationMillis)
        )
    }

    // Runs in its own coroutine next to the alpha effect, with the same delay and length, so the
    // fade and the slide finish together.
    LaunchedEffect("animatedTranslationProgress") {
        animatedTranslationProgress.animateTo(
            targetValue = 0f, // Animate to its final position (no offset)
            animationSpec = tween(durationMillis = 250, delayMillis = durationMillis)
        )
    }
    // YR Weather
    val yrSymbol = WeatherSymbol.fromSymbol((yr as? YrComparisonForecastPeriod)?.symbolCode ?: "")
        ?: WeatherSymbol.CLEARSKY_DAY
    val context = LocalContext.current
    // The spoken time uses accessibilityTimeFormat, while the visible center cell calls
    // formatPeriod with true instead.
    val comparisonTimePrefix = stringResource(
        dk.tallazo.android.stormgeo.R.string.acc_comparison_time_prefix,
        formatPeriod(tv2.startTime, tv2.endTime, format = accessibilityTimeFormat())
    )
    val tv2Logo = stringResource(dk.tallazo.android.stormgeo.R.string.acc_tv2_logo)
    // yrSymbol above is never null, because a null result from fromSymbol becomes CLEARSKY_DAY.
    // The tv2 symbol stays null when tv2 is not a Tv2ComparisonForecastPeriod, and its spoken text
    // is then empty.
    val tv2Symbol = (tv2 as? Tv2ComparisonForecastPeriod)?.symbol
    val tv2SymbolText = tv2Symbol?.let { symbolDescription(it) } ?: ""
    val tv2TemperatureText = formatTemperature(context, tv2.temperature)
    // tv2ForecastText and yrForecastText fill the same template with the logo name, the symbol
    // description and the temperature, so both halves of the row are read alike.
    val tv2ForecastText = stringResource(
        dk.tallazo.android.stormgeo.R.string.acc_comparison_row_forecast,
        tv2Logo,
        tv2SymbolText,
        tv2TemperatureText
    )
    val tv2PrecipText = formatPrecipitation(tv2.precipitation, context)
    // Prefixed precipitation text, spoken only when formatPrecipitation returns non-empty text.
    val tv2PrecipDescription =
        stringResource(dk.tallazo.android.stormgeo.R.string.acc_precipitation_prefix) + " " + tv2PrecipText
    val yrForecastText = stringResource(
        dk.tallazo.android.stormgeo.R.string.acc_comparison_row_forecast,
        stringResource(dk.tallazo.android.stormgeo.R.string.acc_yr_logo),
        yrSymbol.description,
        formatTemperature(context, yr.temperature)
    )
    val yrPrecipText = formatPrecipitation(yr.precipitation, context)
    val yrPrecipDescription =
        stringResource(dk.tallazo.android.stormgeo.R.string.acc_precipitation_prefix) + " " + yrPrecipText
    // The spoken order is time, tv2 forecast, tv2 precipitation, yr forecast, yr precipitation.
    // The separating spaces are added even when a precipitation part is skipped, so an empty part
    // leaves two spaces side by side.
    val rowContentDesc = buildString {
        append(comparisonTimePrefix)
        append(' ')
        append(tv2ForecastText)
        append(' ')
        if (tv2PrecipText.isNotEmpty()) {
            append(tv2PrecipDescription)
        }
        append(' ')
        append(yrForecastText)
        append(' ')
        if (yrPrecipText.isNotEmpty()) {
            append(yrPrecipDescription)
        }
    }

    // The whole row, divider included, is drawn with the current animated values. translationX is
    // in pixels, so each row starts 200 px to the left and fully transparent.
    Column(
        modifier = Modifier
            .graphicsLayer(
                alpha = animatedAlphaProgress.value,
                translationX = animatedTranslationProgress.value
            )
    ) {
        val horizontalPadding = Dimens.Spacing.large.dp
        // The row merges its children into one accessibility node that reads rowContentDesc. The
        // texts and the tv2 icon clear their own semantics so their values are not read twice. The
        // weights add up to 6, so each precipitation cell and the time cell get 1/6 of the width,
        // and each icon and temperature gets 1/8.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = horizontalPadding)
                .semantics(mergeDescendants = true) {
                    contentDescription = rowContentDesc
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = formatPrecipitation(tv2.precipitation, context),
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                color = MaterialTheme.colors.selectColorScheme().precipitationText,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
            // roundToInt turns 12.4 into "12". A null temperature puts an empty string into the
            // temperature_unit template.
            Text(
                text = stringResource(
                    dk.tallazo.android.stormgeo.R.string.temperature_unit,
                    tv2.temperature?.roundToInt()?.toString().orEmpty()
                ),
                modifier = Modifier
                    .padding(start = Dimens.Spacing.medium.dp)
                    .weight(0.75f)
                    .clearAndSetSemantics { },
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            Image(
                painter = painterResource(
                    id = drawableFor(tv2Symbol)
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .weight(0.75f)
                    .clearAndSetSemantics { },
            )
            // Corners are rounded only at the top of the first row and the bottom of the last row,
            // so the stacked center cells form one column rounded at its ends. A single row gets
            // all four corners rounded. The row's weight sets the width; the 60 dp size matches
            // the row height.
            Surface(
                modifier = Modifier
                    .size(60.dp)
                    .weight(1f),
                shape = RoundedCornerShape(
                    topStart = if (isFirstItem) Dimens.Spacing.small.dp else 0.dp,
                    topEnd = if (isFirstItem) Dimens.Spacing.small.dp else 0.dp,
                    bottomEnd = if (isLastItem) Dimens.Spacing.small.dp else 0.dp,
                    bottomStart = if (isLastItem) Dimens.Spacing.small.dp else 0.dp,
                ),
                color = MaterialTheme.colors.selectColorScheme().surfaceDarkVariant,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Text(
                        text = formatPeriod(tv2.startTime, tv2.endTime, true),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clearAndSetSemantics { },
                        color = MaterialTheme.colors.selectColorScheme().onSurfaceDarkVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
            // This always has a resource to draw, since yrSymbol falls back to CLEARSKY_DAY rather
            // than null.
            Image(
                painter = painterResource(
                    id = yrSymbol.iconRes
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .weight(0.75f),
            )
            Text(
                text = stringResource(
                    dk.tallazo.android.stormgeo.R.string.temperature_unit,
                    yr.temperature?.roundToInt()?.toString().orEmpty()
                ),
                modifier = Modifier
                    .padding(start = Dimens.Spacing.medium.dp)
                    .weight(0.75f)
                    .clearAndSetSemantics { },
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            // Right-aligned so the yr precipitation mirrors the left-edge tv2 precipitation at the
            // opposite edge.
            Text(
                text = formatPrecipitation(yr.precipitation, context),
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                color = MaterialTheme.colors.selectColorScheme().precipitationText,
                textAlign = TextAlign.Right,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        }

        // Divider between rows
        if (!isLastItem) {
            // Left out after the last row so no divider trails the table. It is inset by the same
            // padding as the row content.
            Divider(
                modifier = Modifier.padding(horizontal = horizontalPadding),
                thickness = Stroke.hairline.dp,
            )
        }
    }
}

/**
 * Entry point for the tab. selectedDayIndex picks the day in both providers' day lists.
 * showCompactModeLocal picks the table's first-row delay and is written back to false once the
 * table is shown. onNoForecastComparisonButtonClicked goes to the no-data message.
 */
@Composable
fun showComparisonContent(comparison: ForecastComparison,
                          selectedDayIndex: MutableState<Int>,
                          showCompactModeLocal: MutableState<Boolean> = mutableStateOf(false),
                          onNoForecastComparisonButtonClicked: () -> Unit
) {
    // Get screen dimensions to check if we're in compact mode
    val screenSize = WindowSizeProvider.LocalWindowSize.current.width
    val isCompactMode = screenSize == WindowSizeClass.COMPACT

    // Both provider lists must contain the selected day before either is indexed below. These
    // remembered values are keyed on the comparison and the selected index, so they are
    // recomputed when either changes.
    val allWeatherDataAvailableForToday = remember(comparison, selectedDayIndex.value) {
        // Example: with index 2, three tv2 days and two yr days, this is false, and the message is
        // shown before any list is indexed.
        selectedDayIndex.value < comparison.tv2Forecast.size &&
                selectedDayIndex.value < comparison.yrForecast.size
    }

    if (allWeatherDataAvailableForToday) {
        val todayTv2Forecast = remember(comparison, selectedDayIndex.value) {
            comparison.tv2Forecast[selectedDayIndex.value].weatherSteps
        }
        val todayYrForecast = remember(comparison, selectedDayIndex.value) {
            comparison.yrForecast[selectedDayIndex.value].weatherSteps
        }

        // A stricter check. The day lists must have equal length, and the selected day's step
        // lists must have equal length. Both layouts depend on this for their by-index lookups.
        val allWeatherDataAvailables = remember(comparison, selectedDayIndex.value) {
            comparison.tv2Forecast.size == comparison.yrForecast.size
                    && todayTv2Forecast.size == todayYrForecast.size
        }

        if (allWeatherDataAvailables) {
            // Stacked cards are used only when isLargeScreen() is true and the width class is
            // COMPACT. Every other combination gets the animated table.
            if (isLargeScreen() && isCompactMode) {
                showComparisonCompact(
                    tv2Forecast = todayTv2Forecast,
                    yrForecast = todayYrForecast
                )
            } else {
                // The first row starts after 250 ms when showCompactModeLocal is set, otherwise
                // after 50 ms.
                showComparisonList(
                    tv2Forecast = todayTv2Forecast,
                    yrForecast = todayYrForecast,
                    durationMillis =  if(showCompactModeLocal.value) 250 else 50
                )
                // Reset during composition, so later compositions of the table pass 50 ms until
                // the caller sets the flag again.
                showCompactModeLocal.value = false
            }
        } else {
            // Reached when the selected day exists in both lists but the list lengths differ.
            showNoDataMessage(onNoForecastComparisonButtonClicked)
        }
    } else {
        // Reached when either provider lacks the selected day.
        showNoDataMessage(onNoForecastComparisonButtonClicked)
    }
}

/**
 * Shows a message when weather data is not available.
 */
@Composable
internal fun showNoDataMessage(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(Dimens.Spacing.large.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(dk.tallazo.android.stormgeo.R.string.front_page_forecast_comparison_no_weather_data_title),
            modifier = Modifier.padding(top = Dimens.Spacing.xxLarge.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        // Taps are forwarded unchanged to the caller's onClick, which showComparisonContent
        // supplies as onNoForecastComparisonButtonClicked.
        TextButton(
            onClick = onClick,
            modifier = Modifier.padding(top = Dimens.Spacing.xLarge.dp)
        ) {
            Text(text = "")
        }
    }
}
