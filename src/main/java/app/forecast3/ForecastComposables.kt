/*
 * Builds the day-detail forecast screen. ForecastTabsScreen reads the view state and shows, top to
 * bottom, a day header with previous/next buttons, the location name, a warnings banner and the
 * tab strip. Below these, a body shows hourly, detailed or comparison content by tab index. Two
 * MutableState<Int> values drive the screen. selectedDayIndex is moved by the day buttons.
 * selectedDayForecastDetailsIndex is moved by tabs, by swipes over the body and by the comparison
 * fallback. Swipe changes go out through actioner as an analytics event followed by a save action.
 * Code that reads days[selectedDayIndex.value] needs that index to stay inside the list.
 */
package app.forecast3

import androidx.compose.runtime.Composer
import app.tabs.TabPosition
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavController
import app.analytics2.Analytics.EventName
import app.analytics2.Analytics.EventParam
import weather.formatForecastDate
import ui.compose.swipeDirectionOf
import weather.warningDescription
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.model.Day
import app.model.Warning
import app.tabs.TopAppBar
import ui.compose.LocalWindowSize
import ui.compose.SwipeDirection
import app.weather.ui.WindowSizeClass as WindowSize
import app.ui.compose.detectSwipes
import app.ui.compose.toGestureType
import app.ui.theme.DimensDp as Dimens
import app.ui.theme.selectColorScheme
import app.ui.util.isLandscape
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature_frontpage.R as FrontpageR
import no.tv2.android.lib.commontoolkit.extensions.throttle

/**
 * Holds two composable lambda instances whose bodies, shown below, emit no UI.
 */
object ForecastComposables {
    /**
     * Wraps EmptyListLambda, which ignores the tab positions it receives.
     */
    val ListPlaceholder = composableLambdaInstance(-985535235, false, EmptyListLambda)
    /**
     * Wraps PreviewContentLambda; whether or not it skips, it emits nothing.
     */
    val PreviewLambda = composableLambdaInstance(-985535337, false, PreviewContentLambda)

    object EmptyListLambda : Function3<List<TabPosition>, Composer, Int, Unit> {
        override fun invoke(tabPositions: List<TabPosition>, composer: Composer, changes: Int) {}
    }

    object PreviewContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changes: Int) {
            // Skips only when the masked change bits match and the composer allows skipping; both
            // branches leave the group empty.
            if ((changes and 0xb xor 2) == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}


/**
 * Header row with the selected day's date, then the day navigation buttons. On compact widths both
 * buttons are always present, and their enabled flags stop moves past either end. On wider widths
 * each button appears, with text, only when a move that way is possible. For example, with 3 days
 * and index 2 only Previous is drawn. days[selectedDayIndex.value] throws if the index is outside
 * the list.
 */
@Composable
fun DayForecastContent(
    modifier: Modifier = Modifier,
    days: List<Day>,
    selectedDayIndex: MutableState<Int>,
) {
    val compactSize = LocalWindowSize.current.let {
        it.width == WindowSize.COMPACT
    }
    Row(modifier = modifier
        .padding(horizontal = Dimens.Spacing.large)) {
        val context = LocalContext.current
        val day = days[selectedDayIndex.value]
        // The accessibility description is the same formatted date as the visible text; it is
        // formatted twice.
        Text(
            modifier = Modifier
                .weight(1f)
                .semantics { contentDescription = day.date.formatForecastDate(context) },
            text = day.date.formatForecastDate(context),
            style = if (compactSize) MaterialTheme.typography.h3 else MaterialTheme.typography.h2)
        // Previous day forecast button
        if (compactSize) {
            PreviousDayButton(selectedDayIndex)
            NextDayButton(days, selectedDayIndex)
        } else {
            if (selectedDayIndex.value > 0) {
                PreviousDayButton(selectedDayIndex, showText = true)
            }
            // Next day forecast button
            if (selectedDayIndex.value < days.size - 1) {
                NextDayButton(days, selectedDayIndex, showText = true)
            }
        }
    }
}

/**
 * Tab titles default to string resources. tabs and tabKeys are remembered with no key, so they
 * keep the titles from the first composition. tabKeys pairs each tab position with the analytics
 * key sent for it.
 */
@Composable
fun ForecastTabsScreen(
    viewState: FrontPageViewState,
    selectedDayIndex: MutableState<Int>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    navController: NavController,
    forecastTabTitle: String = stringResource(R.string.details_screen_forecast_tab_title),
    detailsTabTitle: String = stringResource(R.string.details_screen_details_tab_title),
    comparisonTabTitle: String = stringResource(R.string.front_page_weather_forecast_comparison_tab_title),
    actioner: (FrontPageAction) -> Unit,
) {
    val tabs = remember { listOf(forecastTabTitle, detailsTabTitle, comparisonTabTitle) }
    val tabKeys = remember { listOf("forecast", "details", "tv2Yr") }
    val coroutineScope = rememberCoroutineScope()

    // Swipes switch the details tab, at most once per 50 ms
    val updateTab: (SwipeDirection) -> Unit = remember {
        // The throttled callback is remembered once. It reads the MutableState values when it
        // runs, so it sees the current tab index. swipeDirectionOf turns the current index, tab
        // count and swipe into a target index.
        coroutineScope.throttle(50L) { swipe: SwipeDirection ->
            val newTab = swipeDirectionOf(selectedDayForecastDetailsIndex.value, tabs.size, swipe)
            // Only a real change is tracked and saved. A swipe that leaves the index unchanged,
            // for example at an edge, sends nothing.
            if (newTab != selectedDayForecastDetailsIndex.value) {
                selectedDayForecastDetailsIndex.value = newTab
                // The index is written first, so both the analytics key and SaveSelectedTab read
                // the new tab. For example, moving to index 1 sends "details".
                actioner(FrontPageAction.TrackAnalyticsAction(EventName.FORECAST_TAB_CHANGED, arrayOf(
                    EventParam.ACTION_TYPE to swipe.toGestureType(),
                    EventParam.TAB to tabKeys[selectedDayForecastDetailsIndex.value])))
                actioner(FrontPageAction.SaveSelectedTab(selectedDayForecastDetailsIndex.value))
            }
        }
    }

    // The Scaffold's content padding is ignored; the column pads itself.
    Scaffold(
        topBar = {
            TopAppBar(
                label = stringResource(R.string.toolbar_back_icon_text),
                navigationClick = {
                    navController.popBackStack()
                },
            )
        }) { _ ->
        val compactSize = LocalWindowSize.current.width == WindowSize.COMPACT
        val scrollState = rememberScrollState()
        val forecast = viewState.forecast
        // Until the view state has a forecast, only the top bar is drawn.
        if (forecast != null) {
            // Throws if selectedDayIndex points outside forecast.days.
            val day = forecast.days[selectedDayIndex.value]
            // When no location matches selectedLocationId, the name line shows empty text.
            val selectedLocation =
                viewState.locations.items.find { item -> item.id == viewState.selectedLocationId }
            Column(modifier = Modifier
                .verticalScroll(scrollState)
                .padding(bottom = Dimens.Spacing.xxLarge))
            {
                // Day forecast header (date and navigation arrows)
                DayForecastContent(
                    modifier = Modifier.padding(
                        top = if (compactSize) Dimens.Spacing.small else Dimens.Spacing.extraLarge),
                    days = forecast.days,
                    selectedDayIndex = selectedDayIndex
                )
                // Location name
                Text(
                    text = selectedLocation?.getDisplayName(false) ?: "",
                    modifier = Modifier.padding(
                        start = Dimens.Spacing.large,
                        end = Dimens.Spacing.large,
                        bottom = if (compactSize) Dimens.Spacing.small else Dimens.Spacing.large),
                    color = selectColorScheme(MaterialTheme.colors).secondaryText,
                    style = MaterialTheme.typography.caption
                )
                // The warnings banner appears only for a non-null, non-empty list.
                day.warnings?.let { warnings ->
                    if(warnings.isNotEmpty()) {
                        WarningsList(warnings, navController, actioner)
                    }
                }
                // The landscape tab layout is used only when the screen is landscape and the width
                // is compact.
                if (isLandscape() && compactSize) {
                    LandscapeForecastTabs(tabs, tabKeys, selectedDayForecastDetailsIndex, actioner)
                } else {
                    ForecastTabs(tabs, tabKeys, selectedDayForecastDetailsIndex, actioner)
                }
                // Swipes over the tab body go to updateTab. pointerInput is keyed on Unit, so one
                // detector stays across recompositions.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .pointerInput(Unit) { detectSwipes(updateTab) }) {
                    // Tab index 0, 1 or 2 picks the body; any other value leaves the box empty.
                    when (selectedDayForecastDetailsIndex.value) {
                        0 -> HourlyForecastList(
                            Modifier.padding(horizontal = Dimens.Spacing.large),
                            day,
                            if (selectedDayIndex.value == 0) forecast.current else null
                        )
                        1 -> DailyDetailedForecastTab(
                            day = day,
                            compactSize = compactSize
                        )
                        // The fallback button switches to the details tab (index 1) and saves that
                        // choice through actioner.
                        2 -> showComparisonContent(
                            comparison = forecast.comparison,
                            selectedDayIndex = selectedDayIndex,
                            onNoForecastComparisonButtonClicked = {
                                selectedDayForecastDetailsIndex.value = 1
                                actioner(FrontPageAction.SaveSelectedTab(selectedDayForecastDetailsIndex.value))
                            }
                        )
                    }
                }
                // The last-update line needs current data with a lastUpdate and a non-compact
                // width.
                val lastUpdate = forecast.current?.lastUpdate
                if (lastUpdate != null && !compactSize) {
                    LastUpdateText(Modifier.fillMaxWidth(), lastUpdate)
                }
            }
        }
    }
}

/**
 * Moves the shared day index forward by one. The click itself does no bounds check and relies on
 * enabled, which turns off at the last day; with 5 days the button stops at index 4. The optional
 * text comes before the arrow icon.
 */
@Composable
fun NextDayButton(
    days: List<Day>,
    selectedDayIndex: MutableState<Int>,
    showText: Boolean = false,
) {
    val onClick: (() -> Unit) = {
        selectedDayIndex.value++
    }
    val enabled = selectedDayIndex.value < days.size - 1
    TextButton(
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.secondary),
    ) {
        if (showText) {
            Text(
                text = stringResource(id = R.string.forecast_details_next_day_button_title),
                style = MaterialTheme.typography.body2
            )
        }
        Icon(
            painter = painterResource(id = FrontpageR.drawable.ic_arrow_forward_ios),
            contentDescription = stringResource(id = R.string.acc_next_day_button_title)
        )
    }
}

/**
 * Moves the shared day index back by one. enabled turns off at index 0, so the index cannot go
 * negative through this button. The arrow icon comes before the optional text.
 */
@Composable
fun PreviousDayButton(
    selectedDayIndex: MutableState<Int>,
    showText: Boolean = false,
) {
    val onClick: (() -> Unit) = {
        selectedDayIndex.value--
    }
    val enabled = selectedDayIndex.value > 0
    TextButton(
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.secondary)
    ) {
        Icon(
            painter = painterResource(id = FrontpageR.drawable.ic_arrow_back_ios),
            contentDescription = stringResource(id = R.string.acc_previous_day_button_title)
        )
        if (showText) {
            Text(
                text = stringResource(id = R.string.forecast_details_previous_day_button_title),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * The icon comes from the warning type and its level color, and its description from the type
 * alone.
 */
@Composable
fun WarningItem(
    warning: Warning,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(warning.type.warningIconRes(warning.levelColor)),
            contentDescription = warningDescription(warning.type),
            modifier = Modifier.padding(end = Dimens.Spacing.large)
        )
        Text(text = warning.name, style = MaterialTheme.typography.subtitle2)
    }
}

/**
 * The whole surface is one click target. A click navigates to the "warning_description" route,
 * then sends the extreme-weather analytics event.
 */
@Composable
fun WarningsList(
    warnings: List<Warning>,
    navController: NavController,
    actioner: (FrontPageAction) -> Unit,
) {
    val onClick = {
        navController.navigate("warning_description")
        actioner(FrontPageAction.TrackAnalyticsAction(EventName.FORECAST_EXTREME_WEATHER))
    }

    Surface(
        modifier = Modifier
            .padding(start = Dimens.Spacing.large, top = Dimens.Spacing.large, end = Dimens.Spacing.large)
            .fillMaxWidth()
            .clickable(
                onClickLabel = stringResource(R.string.acc_on_click_warnings_row),
                onClick = onClick
            ),
        shape = RoundedCornerShape(Dimens.CornerRadius.medium),
        color = selectColorScheme(MaterialTheme.colors).warningBackground,
    ) {
        Row(
            modifier = Modifier.padding(Dimens.Spacing.large),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Dimens.Spacing.large),
                verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.medium),
            ) {
                // One WarningItem per warning, in list order, spaced by medium spacing.
                warnings.forEach {
                    WarningItem(warning = it)
                }
            }
            // The trailing prompt uses the accent color and shares the surface's single click
            // action.
            Text(
                text = stringResource(R.string.forecast_details_show_extreme_weather_details_button_title),
                color = selectColorScheme(MaterialTheme.colors).accent
            )
        }
    }
}
