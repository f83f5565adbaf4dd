/*
 * Searches locations by name on the IO dispatcher and flags the results that are already
 * favorites. Each result from the repository is changed in place through apply, and the same
 * objects are wrapped in a LocationSearchResult.
 */
package app.domain.interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import app.factory.LocationSearchRepository
import app.location.LocationSearchResult
import app.location2.AllItemsDao
import kotlinx.coroutines.withContext

class SearchLocationsUseCase(
    private val locationSearchRepository: LocationSearchRepository,
    private val favoritesDao: AllItemsDao,
    private val dispatchers: AppCoroutineDispatchers
) : SuspendingWorkInteractor<SearchLocationsUseCase.SearchAction, LocationSearchResult>() {

    sealed class SearchAction {
        data class Query(
            val query: String = ""
        ) : SearchAction()
    }

    override suspend fun doWork(action: SearchAction): LocationSearchResult = withContext(dispatchers.ioDispatcher) {

        when (action) {
            is SearchAction.Query -> {

                // The query defaults to an empty string, which is passed to the repository
                // unchanged.
                val results = locationSearchRepository.searchByName(
                    searchQuery = action.query
                )


                // Mark each result that is already among the favorites.
                LocationSearchResult(
                    searchResults = results.map {
                        it.apply {

                            // The favorite list is read again for every result, so its ids are
                            // rebuilt once per result; a result is selected when its id equals
                            // some entry's locationId.
                            isSelected = favoritesDao
                                .getAll()
                                .map { entry ->
                                    entry.locationId
                                }
                                .contains(
                                    element = id
                                )

                        }
                    }
                )
            }
        }
    }



}
