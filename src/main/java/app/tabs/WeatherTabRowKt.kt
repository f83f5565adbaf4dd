/*
 * Provides two tab rows of string titles that fade in on entry and mark the selected tab with a
 * thin line. WeatherScrollableTabRow scrolls and routes taps through ScrollLauncher, so a tap on
 * another tab reports a swipe direction before calling action. WeatherTabRow spreads tabs over the
 * width and calls action on every tap. Both use TabRowDivider as indicator and drop the default
 * divider.
 */
package app.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ui.compose.SwipeDirection
import app.ui.theme.Dimens
import kotlinx.coroutines.launch

@Composable
fun WeatherScrollableTabRow(
    tabsData: List<String>,
    selectedTabIndex: Int,
    onHorizontalSwipe: (SwipeDirection) -> Unit,
    action: (Int) -> Unit
) {
    val alphaAnimable = remember { Animatable(0f) }
    // The constant key runs the fade once when the row enters composition, not on recomposition or
    // index changes: alpha goes from 0 to 1 over 250 ms at a steady rate.
    LaunchedEffect("entryAnimation") {
        alphaAnimable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 250,
                easing = LinearEasing
            )
        )
    }
    // The transparent background and empty divider leave only the titles and the selected-tab line
    // visible.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.fillMaxWidth().graphicsLayer(alpha = alphaAnimable.value),
        backgroundColor = Color.Transparent,
        edgePadding = Dimens.Spacing.large.dp,
        indicator = { tabPositions ->
            // The tabs may have changed since they were measured (a place added or removed).
            if (selectedTabIndex < tabPositions.size) {
            // Example: with three tabs and selectedTabIndex 3, the guard skips drawing, so no line
            // shows until the index fits again.
            val selectedPosition = tabPositions[selectedTabIndex]
            // tabIndicatorOffset places and sizes the box to the selected tab, so the full-width
            // 1dp line spans only that tab.
            TabRowDivider(Modifier.tabIndicatorOffset(selectedPosition))
            }
        },
        divider = {},
        tabs = {
            val scope = rememberCoroutineScope()
            tabsData.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                // A new ScrollLauncher is built on each composition, so it keeps that pass's
                // selectedTabIndex as its starting page.
                Tab(
                    selected = selected,
                    onClick = ScrollLauncher(
                        scope = scope,
                        index = index,
                        selectedIndex = selectedTabIndex,
                        onHorizontalSwipe = onHorizontalSwipe,
                        action = action
                    ),
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(vertical = Dimens.Spacing.medium.dp),
                    content = {
                        Text(text = title)
                    }
                )
            }
        }
    )
}

/**
 * A 1dp bar in the theme's primary colour; fillMaxWidth follows the caller's modifier, so the
 * caller's width limit wins.
 */
@Composable
fun TabRowDivider(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.colors.primary)
    )
}

/**
 * Tabs share the width equally, no swipe direction is reported, and the caller may pass its own
 * modifier.
 */
@Composable
fun WeatherTabRow(
    modifier: Modifier = Modifier,
    tabsData: List<String>,
    selectedTabIndex: Int = 0,
    action: (Int) -> Unit
) {
    val alphaAnimable = remember { Animatable(0f) }
    LaunchedEffect("entryAnimation") {
        alphaAnimable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 250,
                easing = LinearEasing
            )
        )
    }
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.fillMaxWidth().graphicsLayer(alpha = alphaAnimable.value),
        backgroundColor = Color.Transparent,
        indicator = { tabPositions ->
            // The tabs may have changed since they were measured (a place added or removed).
            if (selectedTabIndex < tabPositions.size) {
            // Skipped when selectedTabIndex is past the measured tabs, for example 2 with only two
            // tabs.
            val selectedPosition = tabPositions[selectedTabIndex]
            TabRowDivider(Modifier.tabIndicatorOffset(selectedPosition))
            }
        },
        divider = {},
        tabs = {
            val scope = rememberCoroutineScope()
            tabsData.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                // Launches action even when index equals selectedTabIndex, so callers also see
                // taps on the current tab.
                Tab(
                    selected = selected,
                    onClick = {
                        scope.launch { action(index) }
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(vertical = Dimens.Spacing.medium.dp),
                    content = {
                        Text(text = title)
                    }
                )
            }
        }
    )
}
