/*
 * Holds location search output: an optional geolocation, favorites, recents, and search results
 * that default to empty and are also returned by locations.
 */
package app.location

import app.model.FavoriteAndLocationEntry
import app.model.Location
import app.model.RecentAndLocationEntry

data class LocationSearchResult(
        val geoLocation: Location? = null,
        val favorites: List<FavoriteAndLocationEntry>? = null,
        val recent: List<RecentAndLocationEntry>? = null,
        val searchResults: List<Location> = emptyList()
) {
    val locations get() = searchResults
}
