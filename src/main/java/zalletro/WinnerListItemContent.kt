/*
 * Returns a lazy-list item lambda that renders paged winners as a grid, with each cell wiring a
 * selection action into the shared selected-winner and page-index states. Odd indices and null
 * even entries emit nothing, so the list keeps one item per winner.
 */
package zalletro

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.model.Winner
import app.ui.theme.Spacing

// Shows the winners two per row: each even index draws itself and the following winner.
fun WinnerListItemContent(
    winners: LazyPagingItems<Winner>,
    selectedWinnerState: MutableState<Winner?>,
    selectedIndexState: MutableState<Int>
): @Composable LazyItemScope.(Int, Winner?) -> Unit = { index, winner ->
    if (index % 2 == 0 && winner != null) {
        // Both cells take weight 1f, so a full pair splits the row evenly.
        Row(Modifier.fillMaxWidth()) {
            val horizontalSpacing = Spacing.Large.horizontal
            val verticalSpacing = Spacing.Large.vertical
            // The left cell's end padding mirrors the right cell's start padding, which leaves
            // twice the horizontal spacing between the two.
            ZalleTroScreen(
                winner.imageUrl ?: "",
                winner.date,
                Modifier
                    .weight(1f)
                    .padding(top = verticalSpacing, end = horizontalSpacing),
                winner.exif?.orientation ?: 0,
                SelectWinnerAction(selectedWinnerState, winner, index, selectedIndexState)
            )
            val nextIndex = index + 1
            // With itemCount 5, index 4 has no partner and takes the else branch.
            if (nextIndex < winners.itemCount) {
                val nextWinner = winners.f(nextIndex)
                if (nextWinner != null) {
                    ZalleTroScreen(
                        nextWinner.imageUrl ?: "",
                        nextWinner.date,
                        Modifier
                            .weight(1f)
                            .padding(start = horizontalSpacing, top = verticalSpacing),
                        nextWinner.exif?.orientation ?: 0,
                        SelectNextWinnerAction(selectedWinnerState, nextWinner, index, selectedIndexState)
                    )
                }
            } else {
                // The weighted empty spacer keeps the lone last winner at half width instead of
                // stretching it across the row.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
