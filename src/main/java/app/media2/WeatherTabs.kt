/*
 * Draws the tab row inside a padded, rounded surface and keeps it in step with a MutableState
 * index that the caller owns. The row and its indicator read the current index, and each tab's
 * action writes back into that same state, so the caller recomposes its content when a tab is
 * chosen.
 */
package app.media2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.tabs.TabIndicator
import app.tabs.TabItem
import app.tabs.TabRow
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.extendedColors
import app.ui.theme.tabBackground

/**
 * Shows tab row for weather sections.
 */
@Composable
 fun WeatherTabs(tabTitles: List<String>, selectedTabIndex: MutableState<Int>) {
    Surface(
            modifier = Modifier.padding(Dimens.Spacing.large),
            shape = RoundedCornerShape(Dimens.Shadow.medium),
            color = MaterialTheme.colors.extendedColors().tabBackground,
    ) {
        // The indicator looks up the tab position list by the selected value, so that value must
        // stay between 0 and tabTitles.size minus one.
        TabRow(
                selectedIndex = selectedTabIndex.value,
                indicator = {
                    TabIndicator(tabPositions = it[selectedTabIndex.value])
                },
        ) {
            tabTitles.forEachIndexed { index, title ->
                TabItem(index = index, selectedTabIndex, text = title, action = {
                    selectedTabIndex.value = it
                })
            }
        }
    }
}
