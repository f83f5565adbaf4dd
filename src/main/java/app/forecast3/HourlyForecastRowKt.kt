/*
 * Draws one hour of a forecast list in Jetpack Compose, plus a fixed-height card that reuses the
 * row height. The public row composable runs a delayed fade and slide-in, reads the window width
 * class and hands its values to either the compact layout or the wide layout, then adds a hairline
 * divider unless the row is last. The second row overload only renames parameters and forwards
 * them. Both layouts share the private size constants at the end of the file, so rows stacked in
 * one list keep the same height and line up.
 */
package app.forecast3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import ui.compose.LocalWindowSize
import app.weather.ui.WindowSizeClass
import app.ui.layout.LeftRightContainer
import app.ui.theme.AppIcons
import app.ui.theme.Spacing
import app.ui.theme.Strokes as Stroke
import app.ui.theme.ThemeUtils
import app.weather.model.Symbol
import app.weather.ui.WeatherIconMapper
import weather.symbolDescription
import weather.windDirectionDescription

/**
 * One hour of the forecast. The row fades in and slides in from the left after
 * [animationDelay] milliseconds and uses the compact or the wide layout depending
 * on the window size. A divider follows unless [isLast] is set.
 */
@Composable
public fun HourlyForecastRow(
    modifier: Modifier = Modifier,
    hour: String,
    hourDescription: String? = null,
    temperature: String,
    temperatureFeelsLike: String,
    rainAmount: String,
    windStrengthGusts: String,
    gustsDescription: String? = null,
    windDirection: Int = 0,
    weatherIcon: Symbol,
    animationDelay: Int = 0,
    isLast: Boolean = false,
) {
    // Remembered, so the animation progress survives recomposition and starts at 0 only when the
    // row first enters composition.
    val alphaProgress = remember { Animatable(0f) }
    // Starting offset in pixels, since graphicsLayer translationX takes pixels; a negative value
    // places the row to the left of its resting position.
    val translationProgress = remember { Animatable(-200f) }
    
    /* Run the entry animations once */
    LaunchedEffect("animatedAlphaProgress") {
        // The constant key means this effect is not restarted on recomposition, so the fade runs
        // once per entry into composition. With animationDelay 100 the row stays invisible for 100
        // ms, then reaches full opacity 250 ms later, at 350 ms.
        alphaProgress.animateTo(1f, animationSpec = tween(250, delayMillis=animationDelay))
    }
    // Runs in its own coroutine next to the fade. Both effects use the same delay and duration, so
    // the slide from -200 to 0 ends together with the fade.
    LaunchedEffect("animatedTranslationProgress") {
        translationProgress.animateTo(0f, animationSpec = tween(250, delayMillis=animationDelay))
    }
    
    // graphicsLayer only changes how the column is drawn, not its layout, so the row takes its
    // final space at once and the rows below it do not move during the animation.
    Column(
        modifier = Modifier.graphicsLayer(
            alpha = alphaProgress.value, // Animate alpha from transparent to opaque
            translationX = translationProgress.value,
        ),
    ) {
        /* Determine the horizontal layout */
        if (LocalWindowSize.current.widthSizeClass == WindowSizeClass.COMPACT) {
            // Only the COMPACT width class takes this branch; every other class gets the wide
            // layout. Only the compact layout receives the spoken hour and gust descriptions.
            HourlyForecastCompact(
                modifier = modifier,
                hour = hour,
                hourDescription = hourDescription,
                temperature = temperature,
                rainAmount = rainAmount,
                windStrengthGusts = windStrengthGusts,
                gustsDescription = gustsDescription,
                windDirection = windDirection,
                weatherIcon = weatherIcon
            )
        }
        else {
            // Only this layout shows temperatureFeelsLike.
            HourlyForecastWide(
                modifier = modifier,
                hour = hour,
                temperature = temperature,
                temperatureFeelsLike = temperatureFeelsLike,
                rainAmount = rainAmount,
                windStrengthGusts = windStrengthGusts,
                windDirection = windDirection,
                weatherIcon = weatherIcon
            )
        }
        
        /* Divider */
        if (!isLast) Divider(
            thickness = Stroke.hairline,
        )
    }
}

/**
 * [HourlyForecastRow] under the parameter names the forecast lists pass: [topOffset] is the row's
 * entry delay and [showBottomDivider] marks the last row.
 */
@Composable
fun HourlyForecastRow(
    time: String,
    timeLong: String? = null,
    temperature: String,
    temperatureFeelsLike: String,
    precipitation: String,
    windAndGust: String,
    windAndGustContentDescription: String? = null,
    windRotation: Int = 0,
    weatherSymbol: Symbol,
    topOffset: Int = 0,
    showBottomDivider: Boolean = false,
) = HourlyForecastRow(
    hour = time, hourDescription = timeLong, temperature = temperature, temperatureFeelsLike = temperatureFeelsLike,
    rainAmount = precipitation, windStrengthGusts = windAndGust, gustsDescription = windAndGustContentDescription,
    windDirection = windRotation, weatherIcon = weatherSymbol, animationDelay = topOffset, isLast = showBottomDivider,
)

/**
 * A full-width, 60 dp tall [LeftRightContainer] with fixed left and right content.
 */
@Composable
public fun HourlyForecastCard(modifier: Modifier = Modifier) {
    /* Configuration for the rows: */
    var rowModifier = modifier
        .fillMaxWidth()
    // Uses the same height as the hour rows, so the card matches them in height.
    rowModifier = rowModifier
        .height(HeightRowSize)
    
    // The left and right content comes from ForecastComposables2, not from parameters, so callers
    // can only change the modifier.
    LeftRightContainer(
        modifier = rowModifier,
        left = ForecastComposables2.HeaderRowContent,
        right = ForecastComposables2.PrecipitationWindRowContent
    )
}

/**
 * Wide layout: a 60 dp LeftRightContainer with hour, icon, temperature and feels-like temperature
 * on the left, and precipitation and wind on the right. Every part has a fixed width from the
 * constants below, so the values line up in columns from row to row. Text colours come from
 * ThemeUtils.selectColorScheme for the current theme colours, apart from the temperature and wind
 * texts, which use onSurface.
 */
@Composable
public fun HourlyForecastWide(
    modifier: Modifier = Modifier,
    hour: String,
    temperature: String,
    temperatureFeelsLike: String,
    rainAmount: String,
    windStrengthGusts: String,
    windDirection: Int = 0,
    weatherIcon: Symbol,
) {
    /* A 60-dp tall row with the hour, icon and temperatures on the left and precipitation and wind on the right. */
    var usingRowModifier = modifier
        .fillMaxWidth()
        .height(HeightRowSize)
    
    LeftRightContainer(
        modifier = usingRowModifier,
        left = {
            /* Hour text */
            var hourModifier = Modifier.width(WidthHour)
            
            Text(
                modifier = hourModifier,
                color = ThemeUtils.selectColorScheme(MaterialTheme.colors).textPrimary,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1,
                text = hour,
            )
            
            /* Weather icon */
            Box(modifier = Modifier.width(WidthIcon)) {
                // WeatherIconMapper maps the Symbol to a drawable resource. symbolDescription
                // gives the text that accessibility services read in place of the image. The
                // fixed-width box keeps the icon centred in its column.
                Image(
                    painter = painterResource(WeatherIconMapper.drawableFor(weatherIcon)),
                    contentDescription = weatherIcon.symbolDescription(),
                    modifier = Modifier.size(32.dp).align(Alignment.Center),
                )
            }
            
            /* Temperature */
            Text(
                modifier = Modifier.width(WidthTemperatureText),
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
                text = temperature,
            )
            
            /* Feels-like temperature */
            Text(
                modifier = Modifier.width(WidthTemperatureText),
                color = ThemeUtils.selectColorScheme(MaterialTheme.colors).textTertiary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
                text = temperatureFeelsLike,
            )
        },
        right = {
            /* Precipitation amount */
            Text(
                modifier = Modifier.width(WidthPrecipitation),
                color = ThemeUtils.selectColorScheme(MaterialTheme.colors).textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
                text = rainAmount
            )
            
            /* Wind direction and strength */
            Row(
                modifier = Modifier.width(WidthWindDirectionAndStrength),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Adds the localized wind column header after the value, so a value of "5 (8)" is
                // read as "5 (8)" followed by that header.
                val windDescription = windStrengthGusts + " " + stringResource(R.string.forecast_column_header_wind)
                // The semantics description replaces the visible text for accessibility services.
                // The arrow beside it has a null description, so only this text is read for the
                // wind.
                Text(
                    modifier = Modifier.semantics { contentDescription = windDescription },
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Right,
                    style = MaterialTheme.typography.body1,
                    text = windStrengthGusts,
                )
                
                /* Arrow rotated by the wind direction */
                Icon(
                    painter = AppIcons.windArrow(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = Spacing.small)
                        .size(18.dp)
                        .rotate(windDirection.toFloat()),
                    tint = MaterialTheme.colors.onSurface,
                )
            }
        },
    )
}

/** Row height and widths of the row's parts */
private val HeightRowSize = 60.dp
/**
 * Row height and column widths are fixed dp values. The wide layout uses the hour, icon,
 * temperature, precipitation and wind widths. The compact layout uses only WidthCompactItem.
 */
private val WidthHour = 55.55555555555556.dp
private val WidthIcon = 83.33333333333334.dp
private val WidthTemperatureText = 100.dp
private val WidthPrecipitation = 100.dp
private val WidthWindDirectionAndStrength = 120.0.dp
private val WidthCompactItem = 60.dp

/**
 * Compact layout: one 60 dp Row whose items are spread out with SpaceBetween. mergeDescendants
 * turns the whole row into a single accessibility node, so the children's descriptions are read
 * together as one item. Several children set their own contentDescription where the visible text
 * alone does not say enough.
 */
@Composable
public fun HourlyForecastCompact(
    modifier: Modifier = Modifier,
    hour: String,
    hourDescription: String? = null,
    temperature: String,
    rainAmount: String,
    windStrengthGusts: String,
    gustsDescription: String? = null,
    windDirection: Int = 0,
    weatherIcon: Symbol,
) {
    /* Configuration */
    var usingItemModifier = modifier
        .fillMaxWidth()
        .height(HeightRowSize)
        .semantics(mergeDescendants = true) {}
    
    // SpaceBetween puts the hour at the start and the wind arrow at the end, and shares the free
    // space equally between the items.
    Row(
        modifier = usingItemModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        /* Hour */
        Text(
            modifier = Modifier.offset().width(WidthCompactItem).semantics {
                // Without a description, the visible hour text is what gets read.
                if (hourDescription != null)
                    contentDescription = hourDescription
            },
            color = ThemeUtils.selectColorScheme(MaterialTheme.colors).textPrimary,
            style = MaterialTheme.typography.body2,
            text = hour,
        )
        
        /* Weather icon */
        Image(
            painter = painterResource(WeatherIconMapper.drawableFor(weatherIcon)),
            contentDescription = weatherIcon.symbolDescription(),
            modifier = Modifier.size(32.dp),
        )
        
        /* Temperature */
        val maxTemperatureLabel = stringResource(R.string.acc_max_temperature)
        // The description puts the localized label before the value, so "12°" is read as that
        // label followed by "12°".
        Text(
            modifier = Modifier
                .padding(start = Spacing.small)
                .width(WidthCompactItem)
                .offset()
                .semantics { contentDescription = "$maxTemperatureLabel $temperature" },
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
            text = temperature,
        )
        
        /* Rain amount */
        val precipitationPrefix = stringResource(R.string.acc_precipitation_prefix)
        // widthIn sets only a minimum, so a long rain amount can grow wider than 60 dp and take up
        // some of the SpaceBetween gaps.
        Text(
            modifier = Modifier.widthIn(min = WidthCompactItem).semantics {
                // An empty rain amount gets no description, so the label prefix is not read on its
                // own.
                if (rainAmount.isNotEmpty())
                    contentDescription = "$precipitationPrefix $rainAmount"
            },
            color = ThemeUtils.selectColorScheme(MaterialTheme.colors).textSecondary,
            style = MaterialTheme.typography.body2,
            text = rainAmount,
        )
        
        /* Wind gusts */
        Text(
            modifier = Modifier.semantics {
                // Without a gust description, accessibility services read the visible wind text.
                if (gustsDescription != null)
                    contentDescription = gustsDescription
            },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
            text = windStrengthGusts,
        )
        
        /* Wind direction */
        val windDirectionText = windDirection.windDirectionDescription()
        // windDirectionDescription turns the whole-degree direction into text that can be read
        // aloud. The same Int also sets the arrow's rotation.
        val windDirectionPrefix = stringResource(R.string.acc_wind_direction_prefix)
        // Positive degrees turn the arrow clockwise in Modifier.rotate, so 90 gives a quarter turn
        // from the drawable's own direction.
        Icon(
            painter = AppIcons.windArrow(),
            contentDescription = null,
            modifier = Modifier.rotate(windDirection.toFloat()).semantics {
                // The icon's own contentDescription is null, so the direction is spoken only
                // through this semantics text: the localized prefix followed by the direction
                // description.
                contentDescription = "$windDirectionPrefix $windDirectionText"
            },
            tint = MaterialTheme.colors.onSurface,
        )
    }
}
