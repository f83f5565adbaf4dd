/*
 * Renders the rows of the location search lists in Compose. SearchItem builds every place row:
 * LocationItem passes its arguments through unchanged, and LocationItemsContent fixes a recent
 * entry's kind and state. Section and SectionHeader forward to SectionItem. A row keeps no state
 * of its own and reports what the user does upward as a LocationAction through its callback, while
 * editing, enablement and favourite status all come from the caller.
 */
package app.render

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.locations.mvi.LocationAction
import app.model.Location as Location2
import app.model.RecentAndLocationEntry
import app.ui.theme.alphaFor
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs
import reorder.SearchListState
import reorder.reorderHandle

/** The kinds of rows in the search lists. */
typealias LocationType = FilterType

/** Onboarding (mode 2) and the widget configuration (mode 3) only pick a place: no edit or clear. */
fun hideSectionActions(args: SearchFragmentArgs): Boolean = args.mode >= 2

@Composable
fun Section(title: String) = SectionItem(title)

/**
 * onActionClick reaches SectionItem under the name onClick, and both the action title and its
 * callback default to null.
 */
@Composable
fun SectionHeader(title: String, actionTitle: String? = null, actionEnabled: Boolean = true, onActionClick: (() -> Unit)? = null) =
    SectionItem(title, actionTitle, actionEnabled, onClick = onActionClick)

/**
 * One place: a tap picks it (LocationItemSelected; the current-position row without a place asks
 * for the position). Its heart saves or removes it; a saved place in edit mode has rename, delete
 * and a drag handle instead.
 */
@Composable
fun SearchItem(
    filterType: FilterType,
    selected: Boolean,
    location: Location2?,
    locationAction: (LocationAction) -> Unit,
    args: SearchFragmentArgs,
    enabled: Boolean = true,
    editing: Boolean = false,
    reorderState: SearchListState? = null
) {
    // Alpha dims the whole row when disabled. Clickable comes before padding so the padded area is
    // tappable too, and it is gated by enabled so a disabled row ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alphaFor(enabled))
            // In edit mode the row is no button: its rename, delete and move controls are.
            .then(if (editing) Modifier else Modifier.clickable(enabled = enabled) { locationAction(LocationAction.LocationItemSelected(location)) })
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the current-position row gets the location pin.
        if (filterType == FilterType.GEOLOCATION) {
            Icon(Icons.Filled.LocationOn, contentDescription = null, modifier = Modifier.padding(end = 8.dp))
        }
        // Weight 1f gives the text the remaining width, pushing the trailing buttons to the row's
        // end.
        Column(Modifier.weight(1f)) {
            // A user-given name wins over the place name, so a place renamed "Home" shows Home. A
            // null location shows the fixed current-position label.
            Text(
                text = location?.let { it.userName ?: it.name } ?: stringResource(R.string.location_search_current_position),
                style = MaterialTheme.typography.body1
            )
            // The second line is skipped when the display name is null or blank, so no empty line
            // takes space.
            location?.getDisplayName(true)?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, style = MaterialTheme.typography.body2)
            }
        }
        // Without a location there is nothing to save, rename or remove, so this return ends the
        // row after its text.
        if (location == null) return@Row
        // The edit controls appear only for favourites in edit mode, and every other row falls to
        // the heart branch.
        if (editing && filterType == FilterType.FAVORITE) {
            IconButton(onClick = LocationSelectAction(location, locationAction)) {
                Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.location_search_rename_description))
            }
            IconButton(onClick = { locationAction(LocationAction.RemoveFavorite(location)) }) {
                Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.acc_remove_from_favourites_button_title))
            }
            // The menu icon drags only when a reorder state is given, keyed by location.id, and
            // without one it is drawn inert.
            Icon(
                Icons.Filled.Menu,
                contentDescription = stringResource(R.string.location_search_move_description),
                modifier = if (reorderState != null) Modifier.reorderHandle(reorderState, location.id) else Modifier
            )
        } else if (!hideSectionActions(args)) {
            // Checked follows the caller's selected flag rather than local state, so the heart
            // flips only when the caller recomposes.
            IconToggleButton(checked = selected, onCheckedChange = FavouriteToggleAction(location, locationAction), enabled = enabled) {
                FavouriteButton(selected)
            }
        }
    }
}

/**
 * LocationType is FilterType, and isFavorite becomes SearchItem's selected flag.
 */
@Composable
fun LocationItem(
    type: LocationType,
    isFavorite: Boolean,
    location: Location2?,
    onAction: (LocationAction) -> Unit,
    args: SearchFragmentArgs,
    enabled: Boolean = true,
    editing: Boolean = false,
    reorderState: SearchListState? = null
) = SearchItem(type, isFavorite, location, onAction, args, enabled, editing, reorderState)

/** A recent search: disabled while the favourites are edited. */
@Composable
fun LocationItemsContent(
    recent: RecentAndLocationEntry,
    editing: MutableState<Boolean>,
    onAction: (LocationAction) -> Unit,
    args: SearchFragmentArgs
) = SearchItem(FilterType.OTHER, false, recent.location, onAction, args, enabled = !editing.value)
