/*
 * Shows a paged list of past competition winners and, when one is selected, covers it with a
 * full-screen details view. The caller-owned selectedWinner state drives the screen: back clears
 * it or navigates up, an effect keyed on it sets the toolbar title and sends an analytics screen
 * event, and swipes in the details view replace it with a neighbouring item. pageIndex keeps the
 * selected item's position so swipes can step through the loaded items.
 */
package zalletro

import app.media3.ScreenEvent as MediaAction
import app.analytics2.Analytics
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import app.paging.items
import app.feedback.BackHandler
import app.media.formatDate as formatForDisplay
import dk.tallazo.android.stormgeo.R
import ui.compose.SwipeDirection
import androidx.compose.material.MaterialTheme
import app.render.a
import app.model.Winner as PhotoCompetitionWinner
import no.tv2.android.lib.commontoolkit.extensions.debounce
import app.wiring.JalleNiaWinnersPagingSource
import app.media.CompetitionRoute
import app.ui.theme.MediaDimens as Dimensions

@Composable
fun PreviousJalleNiaWinnersScreen(
    navController: androidx.navigation.NavController? = null,
    toolbarTitle: MutableState<String>,
    selectedWinner: MutableState<PhotoCompetitionWinner?>,
    jalleNiaWinnersPagingSource: JalleNiaWinnersPagingSource,
    actioner: (MediaAction) -> Unit
) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    BackHandler(
        enabled = true,
        onBackPressed = remember {
            {
                if (selectedWinner.value == null) {
                    navController?.navigateUp() // Navigate back when pressing back button with no winner selected.
                } else {
                    selectedWinner.value = null // Return to the list of winners when pressing back button with a winner selected.
                }
            }
        }
    )

    // Runs on first composition and again on each selection change, including clearing it, so the
    // analytics event is sent every time.
    LaunchedEffect(key1 = selectedWinner.value) {
        val title = selectedWinner.value?.date?.formatForDisplay(context)
        // A selected winner without a date also falls back to the section title.
        toolbarTitle.value = when (title != null) {
            true -> title
            false -> context.getString(R.string.previous_photo_competition_winners_section_title)
        }
        actioner(MediaAction.TrackAnalyticsScreen(CompetitionRoute.PreviousWinnersRoute.screen))
    }

    Box {
        // Remembered so recomposition keeps one Pager; its factory returns the paging source
        // captured at first composition, loading pages of 20 from key 0.
        val pager = remember {
            Pager(PagingConfig(pageSize = 20), initialKey = 0) { jalleNiaWinnersPagingSource }
        }
        val lazyPagingItems = pager.flow.collectAsLazyPagingItems()
        // Index of the winner shown in the details view, moved by swiping
        var pageIndex by remember { mutableStateOf(0) }

        // The block receives the direction as this. Example: with 5 items loaded, LEFT from index
        // 4 and RIGHT from index 0 leave pageIndex unchanged, yet the selection is still
        // reassigned.
        val onSwipe = remember {
            debounce<SwipeDirection>(scope, 100L) { val swipeDirection = this
                if (swipeDirection == SwipeDirection.LEFT && pageIndex < lazyPagingItems.itemCount - 1) {
                    pageIndex += 1
                } else if (swipeDirection == SwipeDirection.RIGHT && pageIndex > 0) {
                    pageIndex -= 1
                }
                // Indexing LazyPagingItems can return null for an item not loaded yet, which hides
                // the details view.
                selectedWinner.value = lazyPagingItems[pageIndex]
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(Dimensions.Spacing.large)
        ) {
            // A spinner appears above the list during refresh and below it while the next page is
            // appended.
            if (lazyPagingItems.loadState.refresh == LoadState.Loading) {
                item { CircularProgressIndicator() }
            }
            items(lazyPagingItems) { winner ->
                JalleNiaWinnerItem(winner = winner) {
                    selectedWinner.value = winner
                    // pageIndex is found by equality within the current snapshot so later swipes
                    // start from the tapped item.
                    pageIndex = lazyPagingItems.itemSnapshotList.indexOf(winner)
                }
            }
            if (lazyPagingItems.loadState.append == LoadState.Loading) {
                item { CircularProgressIndicator() }
            }
        }
        // Drawn after the LazyColumn inside the Box, so it covers the list while the list stays
        // composed underneath.
        selectedWinner.value?.let { selectedWinnerNotNull ->
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.a(),
            ) {
                PhotoDetailsSection(
                    photoUrl = selectedWinnerNotNull.url,
                    photoTitle = selectedWinnerNotNull.description,
                    photoAuthor = selectedWinnerNotNull.author,
                    photoLocation = "",
                    exifInfo = selectedWinnerNotNull.exif,
                    analyticsScreen = Analytics.ScreenName.MEDIA_COMPETITION_WINNERS_DETAILS,
                    actioner = actioner
                ) { swipeDirection: SwipeDirection ->
                    onSwipe(swipeDirection)
                }
            }
        }
    }
}
