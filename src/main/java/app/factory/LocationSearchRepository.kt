/*
 * Looks up places by coordinates or by name through the Fetcher and maps each returned place
 * fragment to a location with the mapper. Each search reports onResourceStarted and then
 * onResourceFinished for its own response type. Response errors are logged, but the data is still
 * mapped. If the fetch flow throws, catch logs the exception and the search returns whatever was
 * collected before it.
 */
package app.factory

import app.db.migrations.PlaceByNameQuery
import app.db.migrations.PlaceByPositionQuery
import app.factory2.Logger2
import app.fetch.Fetcher
import app.flow.awaitFlow
import app.mappers.PlaceMapper
import app.model.Location as Location2
import app.resource.ResourceCallback
import app.resource.ResponseType
import kotlinx.coroutines.flow.catch

class LocationSearchRepository(
    private val log: Logger2,
    private val queryFactory: Fetcher,
    private val mapper: PlaceMapper,
    private val testRepository: ResourceCallback
) {

    suspend fun searchByLatLng(latitude: Double, longitude: Double): Location2? {

        // Reassigned on every emitted response, so the last emission wins; stays null when nothing
        // is emitted or no place matches.
        var finalLocation: Location2? = null
        testRepository.onResourceStarted(ResponseType.PLACE_BY_POSITION_SEARCH)
        queryFactory.fetch(PlaceByPositionQuery(latitude, longitude)).awaitFlow()
            .catch { e -> log.error(e, "Got errors trying to search for location by lat lng") }
            .collect { responseData ->
                if (responseData.hasErrors()) {
                    responseData.errors?.forEach { error ->
                        log.error("Got an error while searching for a location: ${error.message}")
                    }
                }
                val data = responseData.data
                // Only the first mapped place is kept, so three matches yield the first one.
                finalLocation = data?.placeByPosition?.map { location -> mapper.map(location.fragments.place) }
                    ?.firstOrNull()
            }

        testRepository.onResourceFinished(ResponseType.PLACE_BY_POSITION_SEARCH)
        return finalLocation
    }

    suspend fun searchByName(searchQuery: String): List<Location2> {
        var locations = listOf<Location2>()

        testRepository.onResourceStarted(ResponseType.PLACE_BY_NAME_SEARCH)
        // A blank query never reaches the fetcher, but it still reports finished so start and
        // finish calls stay paired.
        if (searchQuery.isBlank()) {
            testRepository.onResourceFinished(ResponseType.PLACE_BY_NAME_SEARCH)
            return locations
        }

        queryFactory.fetch(PlaceByNameQuery(searchQuery)).awaitFlow()
            .catch { e -> log.error(e, "Got errors trying to search for location using search query") }
            .collect { responseData ->
                if (responseData.hasErrors()) {
                    responseData.errors?.forEach { error ->
                        log.error("Got an error while searching for a location: ${error.message}")
                    }
                }

                val data = responseData.data
                // orEmpty turns missing data into an empty list rather than null.
                locations = data?.placeByName?.map { location -> mapper.map(location.fragments.place) }.orEmpty()
            }

        testRepository.onResourceFinished(ResponseType.PLACE_BY_NAME_SEARCH)
        return locations
    }

}
