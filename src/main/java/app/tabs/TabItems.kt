/*
 * Draws one tab whose selected look comes from comparing its index with a shared MutableState.
 * Reading that state's value here makes the tab recompose when it changes. A click only reports
 * the index through action, so the selection moves only if the caller's callback writes the state.
 */
package app.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.ThemeUtils

@Composable
public fun TabItem(
    index: Int,
    selectedTabIndex: MutableState<Int>,
    text: String,
    action: (Int) -> Unit
) {
    val isSelected = index == selectedTabIndex.value
    // remember, keyed on action and index, keeps one click lambda across recompositions and
    // rebuilds it only when either key changes.
    Tab(
        selected = isSelected,
        onClick = remember(action, index) { { action(index) } },
        modifier = Modifier.wrapContentSize()
    ) {
        // Example: index 2 with state 2 draws in the theme's secondary color and bold. With state
        // 0 it uses secondaryText from ThemeUtils.selectColorScheme and normal weight. Either way
        // the label stays on one line and ends in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.padding(
                top = Dimens.Spacing.mediumLarge,
                bottom = Dimens.Spacing.mediumLarge
            ),
            color = if (index == selectedTabIndex.value) {
                MaterialTheme.colors.secondary
            } else {
                ThemeUtils.selectColorScheme(MaterialTheme.colors).secondaryText
            },
            fontWeight = if (index == selectedTabIndex.value) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
