/*
 * Renders one row of a paged two-column photo grid, drawing the photo at an even index next to the
 * photo after it. Both photos get equal width through weight 1. Tapping a photo writes that image
 * and its index into the two MutableState holders passed in, which is the only state this class
 * changes. The index must be a position in the same LazyPagingItems this class holds, because
 * index + 1 is looked up there.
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
import app.model.UserImage
import app.ui.theme.Spacing

internal class PhotoListItem(
    private val items : LazyPagingItems<UserImage>,
    private val selectedWinner : MutableState<UserImage?>,
    private val selectedIndex : MutableState<Int>
) {
    // Two photos share one row, so only even indexes draw a row (with the next item beside it)
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        image: UserImage?
    ) {
        // A null image is a page not loaded yet, so the whole row, including its odd neighbour, is
        // skipped until recomposition brings the item in.
        if (index % 2 == 0 && image != null) {
            Row(modifier = Modifier.fillMaxWidth()) {
                val date = image.registered.toLocalDate()
                val title = image.title ?: ""
                // Images without EXIF data fall back to orientation 0.
                val orientation = image.exif?.orientation ?: 0

                ZalleTroScreen(
                    title = title,
                    date = date,
                    orientation = orientation,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            top = Spacing.large,
                            end = Spacing.medium
                        ),
                    onClick = {
                        selectedWinner.value = image
                        selectedIndex.value = index
                    }
                )

                // Bounds check for an odd total count: with 5 items, index 4 gives 5 < 5, which is
                // false, so the last photo sits beside a spacer.
                if (index + 1 < items.itemCount) {
                    // Indexing LazyPagingItems can also trigger loading of further pages; if the
                    // neighbour is still null, nothing is drawn and the first photo alone takes
                    // the full row width.
                    items[index + 1]?.let { nextImage ->
                        val nextDate = nextImage.registered.toLocalDate()
                        val nextTitle = nextImage.title ?: ""
                        val nextOrientation = nextImage.exif?.orientation ?: 0

                        ZalleTroScreen(
                            title = nextTitle,
                            date = nextDate,
                            orientation = nextOrientation,
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    start = Spacing.medium,
                                    top = Spacing.large
                                ),
                            onClick = {
                                selectedWinner.value = nextImage
                                selectedIndex.value = index + 1
                            }
                        )
                    }
                } else {
                    // An empty weighted slot keeps the lone last photo at half width, matching the
                    // photos in full rows.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
