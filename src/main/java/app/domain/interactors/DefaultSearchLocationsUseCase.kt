/*
 * Builds a location search result on the IO dispatcher. For a coordinate search it looks up one
 * location and always marks it pinned, and also selected if it is a favorite. It then bundles that
 * location with the stored favorite and recent lists. Idle gives no searched location, only the
 * stored lists.
 */
package app.domain.interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import app.factory.LocationSearchRepository
import app.location.LocationSearchResult
import app.location2.LocationsDao
import app.model.Location as Location2
import kotlinx.coroutines.withContext

class DefaultSearchLocationsUseCase(
    private val locationSearchRepository: LocationSearchRepository,
    private val locationsDao: LocationsDao,
    private val dispatchers: AppCoroutineDispatchers,

    ) : SuspendingWorkInteractor<DefaultSearchLocationsUseCase.SearchParams, LocationSearchResult>() {
    override suspend fun doWork(input: SearchParams): LocationSearchResult {
        return withContext(dispatchers.ioDispatcher) {


            // Only LatLng triggers a repository lookup; Idle gives null here, so the result then
            // carries only the stored lists.
            val searchedLocation: Location2? = when (input) {
                is SearchParams.LatLng -> locationSearchRepository.searchByLatLng(
                    input.lat,
                    input.lng
                )
                else -> null
            }


            searchedLocation?.let {
                // Collects the location ids of favorite rows; a row without a favorite part maps
                // to null and never matches a location id.
                val favoriteLocations = locationsDao.getFavoriteLocations().map {
                    it.favorite?.locationId
                }
                it.isSelected = favoriteLocations.contains(it.id)
                it.isPinned = true
            }
            // Favorites are read a second time for the result, because the list above was reduced
            // to ids for the check.
            val favoriteLocations = locationsDao.getFavoriteLocations()
            val recentLocations = locationsDao.getRecentLocations()
            LocationSearchResult(searchedLocation, favoriteLocations, recentLocations, emptyList())
        }
    }

    sealed class SearchParams {
        object Idle : SearchParams()
        data class LatLng(val lat: Double, val lng: Double) : SearchParams()
    }

}
