package zalletro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.model.Winner
import app.ui.ThemedSurface
import app.ui.theme.MediaDimens as Dimens

/**
 * Displays the top 4 winners in a 2x2 grid (2 columns with 2 winners each).
 *
 * Layout structure:
 * ```
 * Row (horizontal)
 * ├── Column (left)
 * │   ├── WinnerCard (position 0)
 * │   └── WinnerCard (position 2)
 * ├── Spacer
 * └── Column (right)
 *     ├── WinnerCard (position 1)
 *     └── WinnerCard (position 3)
 * ```
 *
 * Each column has equal width (weight 1f) and contains 2 WinnerCards stacked vertically.
 * Cards within the same column are separated by vertical spacing (12dp).
 * No padding is applied at the edges; spacing is handled via column separation.
 *
 * @param winners List of JalleNia winners to display.
 * @param onNavigate Navigation controller passed on to each winner card.
 */
@Composable
fun WinnersSection(
    winners: List<Winner>,
    onNavigate: NavHostController? = null,
) {

    // Index i goes to column i % 2 and row i / 2, so index 2 is bottom-left and index 3 is
    // bottom-right. Only indices 0 to 3 are read, so any fifth or later winner is never shown.
    Row(modifier = Modifier.fillMaxWidth()) {

        // Left column: winners at index 0 and 2
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // With fewer than four winners, getOrNull leaves this slot empty. The Box still stays
            // in the layout, so the other winners keep their grid positions.
            Box(modifier = Modifier.weight(1f)) {
                // Winner #1 (top-left)
                winners.getOrNull(0)?.let { winner ->
                    ThemedSurface {
                        // Top cards pad 6dp below and bottom cards pad 6dp above, giving 6 + 6 =
                        // 12dp between stacked cards in a column.
                        WinnerCard(
                            winner,
                            onNavigate,
                            PaddingValues(bottom = 6.dp)
                        )
                    }
                }
            }

            Box(modifier = Modifier.weight(1f)) {
                // Winner #3 (bottom-left)
                winners.getOrNull(2)?.let { winner ->
                    ThemedSurface {
                        WinnerCard(
                            winner,
                            onNavigate,
                            PaddingValues(top = 6.dp)
                        )
                    }
                }
            }
        }

        // This is the only horizontal gap. Each column's weight of 1f splits the remaining width
        // equally.
        Spacer(modifier = Modifier.width(Dimens.Spacing.columnGap))

        // Right column: winners at index 1 and 3
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // Winner #2 (top-right)
                winners.getOrNull(1)?.let { winner ->
                    ThemedSurface {
                        WinnerCard(
                            winner,
                            onNavigate,
                            PaddingValues(bottom = 6.dp)
                        )
                    }
                }
            }

            Box(modifier = Modifier.weight(1f)) {
                // Winner #4 (bottom-right)
                winners.getOrNull(3)?.let { winner ->
                    ThemedSurface {
                        WinnerCard(
                            winner,
                            onNavigate,
                            PaddingValues(top = 6.dp)
                        )
                    }
                }
            }
        }
    }
}
