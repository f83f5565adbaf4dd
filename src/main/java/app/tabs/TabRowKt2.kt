/*
 * Lays out equal-width tabs and an indicator in a SubcomposeLayout. The tabs are measured first
 * and their positions are derived from that, then the indicator is subcomposed during placement
 * with those positions. The default indicator uses tabIndicatorOffset to animate toward the
 * selected tab.
 */
package app.tabs

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.composed
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

/**
 * selectedIndex must index an existing tab, because the default indicator reads
 * tabPositions[selectedIndex].
 */
@Composable
fun TabRow(
    selectedIndex: Int,
    indicator: @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
        TabRowDefaults.Indicator(
            Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
        )
    },
    tabs: @Composable () -> Unit
) {
    // At least one tab is needed, because maxWidth is divided by the tab count. The division is on
    // integers and the remainder goes unused; for example, 1000px over 3 tabs gives 333px each.
    SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->

        //subcompose 函数允许你根据需要组合和测量 UI。
        //UI测量完成后，需要再次调用layout方法来放置外部组件的位置
        val tabMeasurables = subcompose("Tabs", tabs)

        //tab排列为横向，所以宽除以数量
        val tabWidth = (constraints.maxWidth / tabMeasurables.size)

        //重写测量父组件的约束为自己的约束，宽度固定为tabWidth，高度沿用父组件的约束
        val tabRowMeasurables =
            tabMeasurables.map { it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth)) }

        //获取子组件的最大高度
        val tabRowHeight = tabRowMeasurables.maxOfOrNull { it.height } ?: 0

        // With 270px tabs at density 3, index 2 gets a left of 180.dp and a width of 90.dp.
        val tabPositions = List(tabRowMeasurables.size) { index ->
            TabPosition(left = tabWidth.toDp() * index,
                width = tabWidth.toDp())
        }

        layout(constraints.maxWidth, tabRowHeight){
            // The indicator is subcomposed here, after the tabs are measured, because it needs
            // tabPositions.
            val tabIndicatorMeasurables = subcompose("Indicator"){
                indicator(tabPositions)
            }
            tabIndicatorMeasurables.forEach {
                // Each indicator is measured to the whole row and placed at the origin; its own
                // modifier moves it into place.
                it.measure(Constraints.fixed(constraints.maxWidth, tabRowHeight)).place(0, 0)
            }
            // The tabs are placed after the indicator, so they draw over it.
            tabRowMeasurables.forEachIndexed { index, it->
                it.place(index * tabWidth, 0, 0f)
            }
        }
    }
}

/**
 * @param currentTabPosition The [TabPosition] of the currently selected tab. This is used to
 * calculate the offset of the indicator this modifier is applied to, as well as its width.
 */
fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier =
    composed(NoInspectorInfo) {
        val currentTabWidth by animateDpAsState(
            targetValue = currentTabPosition.width,
            animationSpec = tween(
                durationMillis = 250,
                easing = LinearOutSlowInEasing
            )
        )
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left,
            animationSpec = tween(
                durationMillis = 250,
                easing = LinearOutSlowInEasing
            )
        )
        // Width and offset both animate over 250 ms. wrapContentSize keeps the indicator's own
        // height at the bottom-left of the full-row box, and then it is shifted and sized to the
        // tab.
        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
