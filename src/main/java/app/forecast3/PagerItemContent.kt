/*
 * Tab indicator slot that draws the indicator under the selected tab, read from state; the index
 * must be within tabPositions.
 */
package app.forecast3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.tabs.TabIndicator
import app.tabs.TabPosition

class PagerItemContent(private val selectedIndex: MutableState<Int>) :
    @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        TabIndicator(tabPositions[selectedIndex.value])
    }
}
