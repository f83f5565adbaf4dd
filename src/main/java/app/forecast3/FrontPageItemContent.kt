/*
 * Supplies a lazy list item body that shows the front-page button with spacing above and below,
 * forwarding clicks to the stored handler.
 */
package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.Dimens

class FrontPageItemContent(
    private val onClick: () -> Unit
) {
    @Composable operator fun invoke(item: LazyItemScope) {
        FrontPageButton(
            modifier = Modifier.padding(top = Dimens.Spacing.xLarge, bottom = Dimens.Spacing.medium),
            onClick = onClick
        )
    }
}
