/*
 * Renders the location search body, choosing between a scrollable result list and a centred "no
 * result" message. The list shows a section header and then either one SearchItem per location or
 * a loading row from LoadingIndicator. Results are hidden while loading. Every row receives the
 * same locationAction callback and fragment args, so item clicks go back to the caller.
 */
package app.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import app.model.Location as Location2
import app.locations.mvi.LocationAction
import app.render.SearchDimens as Dimens
import app.ui.theme.selectColorScheme
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs

@Composable
fun SearchResults(
        args: SearchFragmentArgs = SearchFragmentArgs(),
        searchText: String,
        isLoading: Boolean = false,
        searchResults: List<Location2>,
        locationAction: (LocationAction) -> Unit = {}
) {

    // Parsed as (results present and text not blank) or loading. For example, empty results with
    // isLoading true still take the list branch to show the spinner. Non-empty results with blank
    // text and no loading fall to the empty-state message.
    if (searchResults.isNotEmpty() && !searchText.isBlank() || isLoading) {
        Column(
                modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        // keep the list clear of the navigation bar
                        .composed {
                            // Wrapped in composed because rememberInsetsPaddingValues is
                            // composable and needs a composition to read LocalWindowInsets. It
                            // pads start, end and bottom by the navigation bar insets.
                            padding(
                                    rememberInsetsPaddingValues(
                                            insets = LocalWindowInsets.current.navigationBars,
                                            applyStart = true,
                                            applyEnd = true,
                                            applyBottom = true
                                    )
                            )
                        }
        ) {
            Section(title = stringResource(id = R.string.location_search_section_result))
            // Items are skipped while loading, so a stale list never appears next to the spinner.
            if (searchResults.isNotEmpty() && !isLoading) {
                // Every item uses FilterType.OTHER and takes its selection state from the location
                // itself.
                searchResults.forEach { location ->
                    SearchItem(
                            filterType = FilterType.OTHER,
                            selected = location.isSelected,
                            location = location,
                            locationAction = locationAction,
                            args = args
                    )
                }
            }
            if (isLoading) {
                LoadingIndicator()
            }
        }
    } else {
        // Takes full width and 60% of the available height, with the text centred in that area.
        Column(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.6f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title string is formatted with searchText, which may be blank when this branch
            // is reached with results present.
            Text(
                    text = stringResource(R.string.location_search_no_result_title, searchText),
                    modifier = Modifier.padding(Dimens.Padding.normal),
                    color = MaterialTheme.colors.selectColorScheme().onSurface,
                    style = MaterialTheme.typography.h4
            )
            Text(
                    text = stringResource(R.string.location_search_no_result_subtitle),
                    color = MaterialTheme.colors.selectColorScheme().onSurface,
                    style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
fun LoadingIndicator() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Spinner size and spacing come from the shared search dimensions, keeping it aligned with
        // the section content.
        CircularProgressIndicator(
                modifier = Modifier
                        .padding(Dimens.Padding.small)
                        .size(Dimens.IconSize.progressIndicator)
        )
        Text(
                text = stringResource(id = R.string.location_search_loading_indicator_text),
                color = MaterialTheme.colors.selectColorScheme().onSurface,
                style = MaterialTheme.typography.body2
        )
    }
}
