/*
 * Shows a next-hour summary card and a precipitation chart, either as a two-page horizontal pager
 * on compact windows or side by side in a row otherwise. Slide and fade values live in remembered
 * Animatables, and most of them are keyed on showChart so a toggle restarts them. The pager, row
 * and pager indicator all apply the same selectTranslation and selectAlpha results, so they move
 * as one. Turning to the chart page sends an analytics action through actioner, and chartValues
 * builds the chart's numbers from the forecast.
 */
package app.forecast3

import utils.MapUtils
import app.analytics2.Analytics
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.frontpage.FrontPageTab
import app.frontpage2.FrontPageAction
import app.model.Forecast
import app.ui.theme.Dimens
import app.ui.theme.ThemeDefaults
import app.ui.theme.ThemeUtils
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import ui.compose.AnimateInitialValues
import ui.compose.AnimateSlideValues
import ui.compose.SwipeDirection
import ui.compose.selectAlpha
import ui.compose.selectTranslation
import app.weather.ui.WindowSizeClass
import ui.compose.LocalWindowSize

/**
 * Wraps content in a flat, rounded Card that is inset horizontally by the medium spacing, so it
 * matches the section's padding.
 */
@Composable
fun SectionContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Background uses the theme surface color and content uses its on-surface color
    Card(
        modifier = modifier.padding(horizontal = Dimens.Spacing.medium),
        shape = RoundedCornerShape(Dimens.Corner.medium),
        backgroundColor = ThemeUtils.selectColorScheme(ThemeDefaults.LocalColorScheme.current).surface,
        contentColor = ThemeUtils.selectColorScheme(ThemeDefaults.LocalColorScheme.current).onSurface,
        elevation = 0.dp,
    ) {
        content()
    }
}

/**
 * A null direction means no slide animation runs, and spacing is passed through as the chart's
 * item width.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TodayWeatherSummarySection(
    forecast: Forecast,
    direction: SwipeDirection?,
    showChart: Boolean,
    hideDivider: Boolean = false,
    spacing: Float = 2.0F,
    actioner: (FrontPageAction) -> Unit,
) {
    // The order maps pager index to tab: index 0 is SUMMARY and index 1 is CHART, and the
    // analytics collector and page builder both index into this list.
    val options = remember { listOf(FrontPageTab.SUMMARY, FrontPageTab.CHART) }

    // The pager starts on page 0, the summary.
    val pagerState = rememberPagerState(0)

    // These two have no key, so they survive showChart changes and are animated once by
    // AnimateInitialValues.
    val initialTranslateXForIn = remember { Animatable(0.0F) }
    val initialTranslateXForOut = remember { Animatable(-200.0F) }

    // Keyed on showChart, so a toggle builds fresh Animatables at these start values and the slide
    // runs again.
    val alphaIn = remember(showChart) { Animatable(1.0F) }
    val translateInIn = remember(showChart) { Animatable(0.0F) }
    val translateOutIn = remember(showChart) { Animatable(0.0F) }
    // RIGHT starts the slide at -100; LEFT or null starts it at 100.
    val slideIn = remember(showChart) { Animatable(if (direction == SwipeDirection.RIGHT) -100.0F else 100.0F) }

    // Starts fully transparent and is used only as the divider's alpha.
    val alphaOut = remember(showChart) { Animatable(0.0F) }

    val isCompact = LocalWindowSize.current.sizeClass == WindowSizeClass.COMPACT

    // snapshotFlow emits the current page at start and on each change, so only landing on CHART
    // (index 1) sends FORECAST_SWIPE; page 0 sends nothing.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { currentPage ->
            if (options[currentPage] == FrontPageTab.CHART) {
                actioner(
                    FrontPageAction.TrackAnalyticsAction(
                        eventName = Analytics.EventName.FORECAST_SWIPE,
                    ),
                )
            }
        }
    }

    AnimateInitialValues(initialTranslateXForIn, initialTranslateXForOut, 50)

    // Without a direction none of these animations start, so alphaOut stays 0 and the divider is
    // drawn fully transparent.
    if (direction != null) {
        AnimateSlideValues(
            direction = direction,
            showChart = showChart,
            showPrecipitationChart = showChart,
            translateInIn = translateInIn,
            alphaIn = alphaIn,
            slideIn = slideIn,
            translateOutIn = translateOutIn,
            delayMillis = 50,
        )

        // Reruns on each showChart change: it waits 750 ms and then fades over 250 ms, so the
        // divider is fully shown about 1000 ms later.
        LaunchedEffect(key1 = showChart) {
            alphaOut.animateTo(1.0F, tween(durationMillis = 250, delayMillis = 750))
        }
    }

    // Large layout is checked before medium, so a compact window gives 320, 300 or 180; a
    // non-compact window gives 220, which matches the fixed Row height.
    val chartHeight =
        if (isCompact) {
            if (MapUtils.isLargeLayout()) 320 else if (MapUtils.isMediumLayout()) 300 else 180
        } else {
            220
        }

    // The Box has the chart's height so the divider can be pinned to its bottom edge.
    Box(modifier = Modifier.height(chartHeight.dp)) {
        if (isCompact) {
            HorizontalPager(
                count = options.size,
                modifier =
                    Modifier
                        .height(chartHeight.dp)
                        .graphicsLayer {
                            // This uses the same translation and alpha as the row and the
                            // indicator, so all of them slide and fade together.
                            val selectTranslation = selectTranslation(direction, showChart, translateInIn, slideIn, initialTranslateXForOut)

                            val translationX = selectTranslation

                            this.translationX = translationX
                            this.alpha = selectAlpha(direction, showChart, alphaIn, translateOutIn, initialTranslateXForIn)
                        },
                state = pagerState,
            ) { position ->
                when (options[position]) {
                    FrontPageTab.SUMMARY -> {
                        // On medium layouts the compact card is used instead of the full one.
                        if (MapUtils.isMediumLayout()) {
                            NextHourForecastCompactCard(forecast = forecast)
                        } else {
                            NextHourForecastCard(forecast = forecast)
                        }
                    }

                    FrontPageTab.CHART -> {
                        // This is true only while the chart page is the current page, so the card
                        // knows when it is on screen.
                        val isSelected = pagerState.currentPage == position

                        PrecipitationChartCard(
                            isSelected = isSelected,
                            values = chartValues(forecast),
                            animateItem = showChart,
                            chartItemWidth = spacing,
                        )
                    }

                    else -> {}
                }
            }
        } else {
            // The two cards split the width equally through weight 0.5 each.
            Row(
                modifier =
                    Modifier
                        .height(220.dp)
                        .fillMaxWidth()
                        .padding(
                            start = Dimens.Spacing.medium,
                            end = Dimens.Spacing.medium,
                            bottom = Dimens.Spacing.sectionBottom,
                        )
                        .graphicsLayer {
                            val selectTranslation = selectTranslation(direction, showChart, translateInIn, slideIn, initialTranslateXForOut)

                            val translationX = selectTranslation

                            this.translationX = translationX
                            this.alpha = selectAlpha(direction, showChart, alphaIn, translateOutIn, initialTranslateXForIn)
                        },
            ) {
                SectionContainer(modifier = Modifier.weight(0.5F)) {
                    NextHourForecastCard(forecast = forecast)
                }

                SectionContainer(modifier = Modifier.weight(0.5F)) {
                    // Both cards are visible at once here, so the chart is always marked as
                    // selected.
                    PrecipitationChartCard(
                        modifier = Modifier.padding(bottom = Dimens.Spacing.medium),
                        isSelected = true,
                        values = chartValues(forecast),
                        animateItem = showChart,
                        chartItemWidth = spacing,
                    )
                }
            }
        }

        // The divider is drawn only while the chart is shown and not hidden by the caller, and its
        // opacity follows alphaOut.
        if (showChart && !hideDivider) {
            Divider(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .graphicsLayer(alpha = alphaOut.value),
            )
        }
    }

    // This sits outside the Box, so the dots appear below the pager; there is no indicator in the
    // side-by-side layout.
    if (isCompact) {
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier =
                Modifier
                    .padding(bottom = Dimens.Spacing.indicatorBottom)
                    .graphicsLayer {
                        val selectTranslation = selectTranslation(direction, showChart, translateInIn, slideIn, initialTranslateXForOut)

                        val translationX = selectTranslation

                        this.translationX = translationX
                        this.alpha = selectAlpha(direction, showChart, alphaIn, translateOutIn, initialTranslateXForIn)
                    },
            spacing = 10.dp,
        )
    }
}

/**
 * Builds the list in order: current precipitation if present, then up to three hourly values from
 * the first day, with a null step becoming 0. For example, current 0.4 and steps [1.2, null, 0.0,
 * 2.0] give [0.4, 1.2, 0.0, 0.0].
 */
fun chartValues(forecast: Forecast): List<Float> {
    val result = mutableListOf<Float>()
    if (forecast.currentForecast?.precipitation != null) {
        result.add((forecast.currentForecast?.precipitation ?: 0.0F).toFloat())
    }

    // takeIf guards the empty case, where next() on an empty iterator would throw. With no days or
    // null hourly steps, only the current value (or nothing) is returned.
    forecast.days
        .takeIf { it.isNotEmpty() }
        ?.listIterator()
        ?.next()
        ?.let { day ->
            day.weatherOneHourSteps?.take(3)?.let { steps ->
                val list = steps.map { step -> step.precipitation?.toFloat() ?: 0.0f }
                result.addAll(list)
            }
        }

    return result
}
