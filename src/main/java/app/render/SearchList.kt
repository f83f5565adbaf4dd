/*
 * Renders the location search screen as one lazy column: the current location row, then a
 * favorites section, then a recents section, each section only when its list is non-empty. One
 * reorder state from rememberSearchListState supplies the column's scroll state and the dragged
 * key and offset that favorite rows read. Two remembered callbacks handed to ReorderHandler turn
 * list indices into favorite positions and emit ItemMove and ItemMoveFinish only while editing is
 * true. The editing flag is shared state: the favorites header toggles it, it puts favorites into
 * draggable mode, and it disables the geolocation row and the recents header action. All user
 * intent leaves through onAction.
 */
package app.render

import app.analytics2.Analytics
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs
import app.location.LocationSearchResult
import app.locations.mvi.LocationAction
import reorder.ReorderHandler
import reorder.draggedItem
import reorder.rememberSearchListState
import app.render.SearchDimens as Dimens

@Composable
fun SearchList(
    args: SearchFragmentArgs = SearchFragmentArgs(),
    searchState: LocationSearchResult = LocationSearchResult(),
    editing: MutableState<Boolean> = mutableStateOf(false),
    onAction: (LocationAction) -> Unit = NoOpSearchResultHandler
) {
    // One state object is passed to ReorderHandler, gives the LazyColumn its lazyListState and is
    // read by favorite rows for draggedKey and draggedOffset, so all three see the same drag.
    val listState = rememberSearchListState()

    // The current location item and the favorites header come before the favorites,
    // so list indices are shifted by 2.
    val onFirstVisibleItemChanged = remember(2, editing, onAction) {
        { firstIndex: Int, firstVisibleOffset: Int ->
            val pastFirstIndex = (firstIndex - 2).coerceAtLeast(0)
            // Both indices are clamped at 0, so the current location row and the header both map
            // to favorite 0; e.g. raw 5 and 3 become 3 and 1 and emit ItemMove(3, 1).
            val pastFirstVisibleOffset = (firstVisibleOffset - 2).coerceAtLeast(0)

            // Nothing is sent outside edit mode or when both shifted positions coincide, which
            // also covers raw 0 and 1 that both clamp to 0.
            if (editing.value && pastFirstIndex != pastFirstVisibleOffset) {
                onAction.invoke(LocationAction.ItemMove(
                    pastFirstIndex,
                    pastFirstVisibleOffset
                ))
            }
        }
    }

    // Keyed on editing and onAction, so a new onAction instance rebuilds the lambda; the constant
    // key 2 never changes.
    val onLastItemIndexChanged = remember(2, editing, onAction) {
        { firstIndex: Int, lastIndex: Int ->
            if (editing.value && firstIndex != lastIndex) {
                // Unlike the move callback, equality is checked on raw indices before shifting, so
                // raw 0 and 1 still emit ItemMoveFinish(0, 0).
                val firstPastIndex = (firstIndex - 2).coerceAtLeast(0)
                val lastPastIndex = (lastIndex - 2).coerceAtLeast(0)

                onAction.invoke(LocationAction.ItemMoveFinish(
                    firstPastIndex,
                    lastPastIndex,
                ))
            }
        }
    }

    // The move callback is passed positionally, while the finish callback goes in as onDragEnd.
    ReorderHandler(listState, onFirstVisibleItemChanged, onDragEnd = onLastItemIndexChanged)

    // An empty list becomes null here, so an empty section renders neither header nor items.
    val favorites = searchState.favorites
        ?.takeIf { favorite -> favorite.isNotEmpty() }

    val recent = searchState.recent
        ?.takeIf { recent -> recent.isNotEmpty() }

    LazyColumn(
        modifier = Modifier
            .padding(top = Dimens.screenPadding, bottom = Dimens.screenPadding)
            .composed {
                // composed lets rememberInsetsPaddingValues read LocalWindowInsets during
                // composition; only the start, end and bottom navigation bar insets are added, on
                // top of the fixed vertical screenPadding.
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.navigationBars,
                        applyStart = true,
                        applyEnd = true,
                        applyBottom = true
                    )
                )
            },
        state = listState.lazyListState
    ) {

        item {
            val currentLocation = searchState.geoLocation
            // The row is shown even when geoLocation is null; isFavorite then falls back to false,
            // and the row is disabled while editing.
            LocationItem(
                type = LocationType.GEOLOCATION,
                isFavorite = currentLocation?.isFavorite ?: false,
                location = currentLocation,
                onAction = onAction,
                enabled = !editing.value,
                args = args
            )
        }

        favorites?.let { favoriteList ->
            item {
                val title = stringResource(R.string.location_search_section_favorites)
                val actionTitle = stringResource(
                    if (editing.value) R.string.done_button_title
                    else R.string.location_search_section_favorites_edit
                )
                // A null actionTitle is passed when hideSectionActions(args) is true; otherwise
                // the label is the done title while editing and the edit title otherwise.
                SectionHeader(
                    title = title,
                    actionTitle = if (hideSectionActions(args)) null else actionTitle,
                    onActionClick = remember(editing, onAction) {
                        {
                            // editing is flipped before the screen name is chosen, so entering
                            // edit mode tracks SEARCH_EDIT_FAV and leaving it tracks SEARCH.
                            editing.value = !editing.value
                            onAction.invoke(LocationAction.TrackAnalyticsScreen(
                                if (editing.value) Analytics.ScreenName.SEARCH_EDIT_FAV else Analytics.ScreenName.SEARCH
                            ))
                        }
                    }
                )
            }
            // Keys are location ids, which the LazyColumn requires to be unique, and they let
            // listState.draggedKey be compared with favorite.location.id.
            items(
                favoriteList,
                key = FavoriteIdSelector
            ) { favorite ->
                var modifier = Modifier.fillMaxWidth()
                if (editing.value) {
                    // Only the row whose id matches draggedKey gets draggedOffset; other rows in
                    // edit mode get a null offset, and draggedItem is applied before fillMaxWidth.
                    val offset = if (listState.draggedKey == favorite.location.id) listState.draggedOffset else null
                    modifier = Modifier.draggedItem(offset, Orientation.Vertical).then(modifier)
                }
                Column(modifier) {
                    LocationItem(
                        type = LocationType.FAVORITE,
                        editing = editing.value,
                        isFavorite = true,
                        location = favorite.location,
                        onAction = onAction,
                        args = args,
                        reorderState = listState
                    )
                }
            }
        }

        // The sort below needs every entry's history to be non-null.
        recent?.let { recent ->

            val recents = recent.sortedByDescending { entry -> entry.recent!!.id }

            // Recents are ordered highest recent id first, e.g. ids 3, 7, 5 give 7, 5, 3. The
            // header action sends CancelEdit and is disabled while editing.
            item {
                val title = stringResource(R.string.location_search_section_recents)
                val actionTitle = stringResource(R.string.location_search_section_recents_clear)
                SectionHeader(
                    title = title,
                    actionTitle = if (hideSectionActions(args)) null else actionTitle,
                    actionEnabled = !editing.value,
                    onActionClick = remember(onAction) {
                        { onAction.invoke(LocationAction.CancelEdit) }
                    }
                )
            }
            // Rows receive the editing state object rather than its value and are keyed by
            // location id, as favorites are.
            items(
                recents,
                key = RecentIdSelector
            ) { entry ->
                LocationItemsContent(
                    recent = entry,
                    editing = editing,
                    onAction = onAction,
                    args = args
                )
            }
        }
    }
}

/**
 * Default onAction that drops every action, so SearchList can be composed without a handler.
 */
private object NoOpSearchResultHandler : (LocationAction) -> Unit {
    override fun invoke(it: LocationAction) {
    }
}
