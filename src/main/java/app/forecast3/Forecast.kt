/*
 * Shows a card of day-forecast tabs whose selection lives in one MutableState index shared by
 * every composable here. ForecastScreen sizes the card by window width class and hands TabRow the
 * current index plus ForecastTabs as its content. ForecastTabs lays the tabs out two per row, and
 * LandscapeForecastTabs puts them all in a single row. Both draw each tab with ForecastTab. A tab
 * click writes its index into the shared state, then sends an analytics action and a save action
 * through actioner, in that order. analyticsTabTitles is read with the same index as tabTitles, so
 * it must be at least as long.
 */
package app.forecast3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction
import app.tabs.TabRow
import ui.compose.WindowSizeProvider.LocalWindowSize
import app.ui.theme.DimensDp as Dimens
import app.ui.theme.ThemeUtils
import app.weather.ui.WindowSizeClass

@Composable
fun ForecastScreen(
    tabTitles: List<String>,
    analyticsTabTitles: List<String>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    actioner: (action: FrontPageAction) -> Unit,
) {
    // Compact windows let the card span the full width; wider ones cap it at 480dp. The outer
    // Column's CenterHorizontally then centers that narrower card.
    val modifier = if (LocalWindowSize.current.widthClass == WindowSizeClass.COMPACT) {
        Modifier.fillMaxWidth()
    } else {
        Modifier.width(480.dp)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            modifier = modifier.padding(Dimens.Spacing.large),
            shape = RoundedCornerShape(6.dp),
            color = ThemeUtils.selectColorScheme(MaterialTheme.colors).surface
        ) {
            // selectedIndex is read from the same state that tab clicks write, so a click
            // recomposes TabRow with the new selection.
            TabRow(
                selectedIndex = selectedDayForecastDetailsIndex.value,
                indicator = PagerItemContent(selectedDayForecastDetailsIndex),
                tabs = {
                    ForecastTabs(
                        tabTitles = tabTitles,
                        analyticsTabTitles = analyticsTabTitles,
                        selectedDayForecastDetailsIndex = selectedDayForecastDetailsIndex,
                        actioner = actioner
                    )
                }
            )
        }
    }
}

@Composable
fun ForecastTabs(
    tabTitles: List<String>,
    analyticsTabTitles: List<String>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    actioner: (action: FrontPageAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.Spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tabs are laid out two per row
        tabTitles.forEachIndexed { index, _ ->
            if (index % 2 == 0) {
                // A Row opens only on even indices and draws that tab and the next. For example,
                // five titles give the rows 0–1, 2–3 and 4 with a filler.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Setting the state first updates the highlight at once. The analytics label
                    // comes from analyticsTabTitles at the same index, and a shorter list would
                    // throw IndexOutOfBoundsException here. SaveSelectedTab is sent last.
                    ForecastTab(
                        modifier = Modifier.weight(1f),
                        title = tabTitles[index],
                        selected = selectedDayForecastDetailsIndex.value == index,
                        onClick = {
                            selectedDayForecastDetailsIndex.value = index
                            actioner(
                                FrontPageAction.TrackAnalyticsAction(
                                    Analytics.EventName.FORECAST_TAB_CHANGED, arrayOf(
                                        Analytics.EventParam.ACTION_TYPE to Analytics.GestureType.TAP,
                                        Analytics.EventParam.TAB to analyticsTabTitles[index]
                                    )
                                )
                            )
                            actioner(FrontPageAction.SaveSelectedTab(index))
                        }
                    )
                    // This guard handles an odd tab count. The else-branch Box takes the second
                    // weight so the last lone tab keeps half the row's width instead of stretching
                    // across it.
                    if (index + 1 < tabTitles.size) {
                        ForecastTab(
                            modifier = Modifier.weight(1f),
                            title = tabTitles[index + 1],
                            selected = selectedDayForecastDetailsIndex.value == index + 1,
                            onClick = {
                                selectedDayForecastDetailsIndex.value = index + 1
                                actioner(
                                    FrontPageAction.TrackAnalyticsAction(
                                        Analytics.EventName.FORECAST_TAB_CHANGED, arrayOf(
                                            Analytics.EventParam.ACTION_TYPE to Analytics.GestureType.TAP,
                                            Analytics.EventParam.TAB to analyticsTabTitles[index + 1]
                                        )
                                    )
                                )
                                actioner(FrontPageAction.SaveSelectedTab(index + 1))
                            }
                        )
                    } else Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * The tabs in one row, for compact landscape screens where two rows would take too much height.
 */
@Composable
fun LandscapeForecastTabs(
    tabTitles: List<String>,
    analyticsTabTitles: List<String>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    actioner: (action: FrontPageAction) -> Unit
) {
    // Every tab gets weight 1f, so all tabs share the row equally whatever their title length.
    Row(modifier = Modifier.fillMaxWidth().padding(Dimens.Spacing.medium)) {
        tabTitles.forEachIndexed { index, title ->
            ForecastTab(
                modifier = Modifier.weight(1f),
                title = title,
                selected = selectedDayForecastDetailsIndex.value == index,
                onClick = {
                    selectedDayForecastDetailsIndex.value = index
                    actioner(
                        FrontPageAction.TrackAnalyticsAction(
                            Analytics.EventName.FORECAST_TAB_CHANGED, arrayOf(
                                Analytics.EventParam.ACTION_TYPE to Analytics.GestureType.TAP,
                                Analytics.EventParam.TAB to analyticsTabTitles[index]
                            )
                        )
                    )
                    actioner(FrontPageAction.SaveSelectedTab(index))
                }
            )
        }
    }
}

@Composable
fun ForecastTab(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // padding is applied before clickable, so the small outer margin is not part of the tap area
    // and gaps between tabs don't respond.
    Surface(
        modifier = modifier
            .padding(Dimens.Spacing.small)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(6.dp),
        color = if (selected) MaterialTheme.colors.secondary else ThemeUtils.selectColorScheme(
            MaterialTheme.colors
        ).surface
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The Box's TopStart alignment is overridden here by align(Center), so the title sits
            // centered inside the tab.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(Dimens.Spacing.mediumLarge),
                color = if (selected) MaterialTheme.colors.onSecondary else ThemeUtils.selectColorScheme(
                    MaterialTheme.colors
                ).textColor
            )
        }
    }
}
