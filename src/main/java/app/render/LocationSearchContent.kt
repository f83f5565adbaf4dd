/*
 * Works out whether favourites should be filtered and hands that, with the search state, to
 * favoritesSection.
 */
package app.render

import androidx.compose.runtime.Composable
import app.locations.mvi.LocationAction
import app.model.Location2

@Composable
fun LocationSearchContent(
    searchQueryIsBlank: Boolean,
    isFocused: Boolean,
    searchType: FilterType,
    location: Location2?,
    favouritesFiltered: Boolean,
    onEvent: (LocationAction) -> Unit,
) {
    // Under GEOLOCATION with no location yet, filtering stays off even if requested. For example,
    // GEOLOCATION, null and true give false.
    val shouldFilterFavourites =
        (searchType != FilterType.GEOLOCATION || location != null) && favouritesFiltered
    favoritesSection(
        searchQueryIsBlank,
        isFocused,
        shouldFilterFavourites,
        location,
        onEvent
    )
}
