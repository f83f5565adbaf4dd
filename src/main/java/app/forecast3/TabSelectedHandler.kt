/*
 * Acts as the tab-click callback itself. It writes the index into the shared state, sends an
 * analytics event naming the tab, then sends TabSelected.
 */
package app.forecast3

import androidx.compose.runtime.MutableState
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction

class TabSelectedHandler(
    private val selectedTab: MutableState<Int>,
    private val onEvent: (FrontPageAction) -> Unit,
    private val tabs: List<String>
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        selectedTab.value = tabIndex
        // tabIndex must be a valid index into tabs, because the tab name is looked up by it.
        onEvent(
            FrontPageAction.AnalyticsEvent(
                Analytics.Event.FORECAST_TAB_CHANGED,
                arrayOf(
                    Pair(Analytics.Param.ACTION_TYPE, Analytics.ActionType.TAP),
                    Pair(Analytics.Param.TAB, tabs[tabIndex]),
                )
            )
        )
        // selectedTab.value is read back here rather than using tabIndex, so any change that
        // onEvent made to the state is carried through.
        onEvent(
            FrontPageAction.TabSelected(selectedTab.value)
        )
    }
}
