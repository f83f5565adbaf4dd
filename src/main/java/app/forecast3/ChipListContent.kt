/*
 * Renders one TabItem per label, in label order, all sharing the same selection state. Each chip
 * gets its own TabSelectedHandler built from that state, the dispatch callback and the filter
 * list.
 */
package app.forecast3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.frontpage2.FrontPageAction
import app.tabs.TabItem

class ChipListContent(
    private val labels: List<String>,
    private val select: MutableState<Int>,
    // Change flags of the enclosing composable call
    private val parentChanged: Int,
    private val dispatch: (FrontPageAction) -> Unit,
    private val applyFilter: List<String>
) {
    @Composable
    operator fun invoke() {
        // The index passed to each chip is its position in labels, so select.value is read as a
        // position in labels. A new handler instance is created for every chip on every
        // composition.
        labels.forEachIndexed { index, chipLabel ->
            TabItem(
                index = index,
                activeTabIndex = select,
                tabItemText = chipLabel,
                onTabSelected = TabSelectedHandler(
                    activeTabIndex = select,
                    dispatch = dispatch,
                    applyFilter = applyFilter
                )
            )
        }
    }
}
