/*
 * Lays out two groups of composables on one full-width line, one pinned to the start edge and one
 * to the end edge, each vertically centered; the function returns Unit.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Full-width box: left content aligned to the start, right content aligned to the end,
// items inside each side spaced by the given gap.
@Composable
fun splitRow(
    modifier: Modifier = Modifier,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    weight: Dp = 0.dp,
) = Box(
    modifier = modifier.fillMaxWidth()
) {
    // Both rows sit in the same Box and are measured independently, so nothing reserves space
    // between the two groups; with the default weight of 0.dp the items in each group touch.
    Row(
        modifier = Modifier.align(Alignment.CenterStart),
        horizontalArrangement = Arrangement.spacedBy(weight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leftContent()
    }
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.spacedBy(weight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        rightContent()
    }
}
