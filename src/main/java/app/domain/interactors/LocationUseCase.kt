/*
 * Builds the front page's location list and picks the selected location, working on the IO
 * dispatcher. doWork gathers an optional geo location searched from the params' coordinates, the
 * favorites from the DAO, and a temporary location taken from the recent locations by the
 * requested id or else by the last searched id kept in preferences. Only when all three are absent
 * does it resolve a default location from coordinates in remote config. Results then orders these
 * for display and records which location id is selected.
 */
package app.domain.interactors

import dk.tallazo.android.stormgeo.data.model.LocationCoordinates
import app.config4.ConfigDefaults
import app.config4.ConfigKey
import app.config4.ConfigRepository
import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import app.factory.LocationSearchRepository
import app.location2.LocationsDao
import app.model.FavoriteAndLocationEntry
import app.model.Location as Location2
import app.settings.SharedSettings
import kotlinx.coroutines.withContext

class FrontPageLocationUseCase(
    private val locationSearchRepository: LocationSearchRepository,
    private val locationsDao: LocationsDao,
    private val remoteConfig: ConfigRepository,
    private val remoteConfigDefaults: ConfigDefaults,
    private val dispatchers: AppCoroutineDispatchers,
    private val preferences: SharedSettings
) : SuspendingWorkInteractor<FrontPageLocationUseCase.LocationState, FrontPageLocationUseCase.Results>() {


    /**
     * Only WithGeoLocation carries coordinates, so only it leads to a geo location search, while
     * both subtypes can name a selected id and whether it was freshly added.
     */
    sealed class LocationState {
        sealed class SelectedLocation(
            open val selectedLocationId: Long?,
            open val isLocationFreshlyAdded: Boolean
        ) : LocationState() {
            data class WithGeoLocation(
                val lat: Double,
                val lng: Double,
                override val selectedLocationId: Long?,
                override val isLocationFreshlyAdded: Boolean,
                val isSelectedLocationGeoLocation: Boolean
            ) : SelectedLocation(selectedLocationId, isLocationFreshlyAdded)

            data class WithoutGeoLocation(
                override val selectedLocationId: Long? = null,
                override val isLocationFreshlyAdded: Boolean = false
            ) : SelectedLocation(selectedLocationId, isLocationFreshlyAdded)
        }
    }

    override suspend fun doWork(params: LocationState) = withContext(dispatchers.ioDispatcher) {
        val geoLocation = setupGeoLocation(params)
        val favoriteLocations = setupFavoriteLocations()
        // The requested id wins over the last searched id, and each is looked up only among recent
        // locations, so an id missing from that list yields null.
        val temporarySearchedLocation = findRequestedLocation(params) ?: findSelectedLocation()


        // No location available, get the default location from remote config
        val remoteConfigDefaultLocation =
            if (geoLocation == null && favoriteLocations.isEmpty() && temporarySearchedLocation == null) {
                // The bundled default string backs the remote value, and the cast requires that
                // default to be a String.
                val defaultLocationCoordinates: LocationCoordinates =
                    remoteConfig.getSerializable(
                        key = ConfigKey.DEFAULT_LOCATION_COORDINATES,
                        serializer = LocationCoordinates.serializer(),
                        defaultValue = remoteConfigDefaults.values[ConfigKey.DEFAULT_LOCATION_COORDINATES.value] as String
                    )
                locationSearchRepository.searchByLatLng(
                    defaultLocationCoordinates.latitude,
                    defaultLocationCoordinates.longitude
                )
            } else null

        // selectedLocationId prefers an explicit id from the params, then the geo location, the
        // first favorite, the temporary and the default location; for example WithoutGeoLocation()
        // with no geo location and a first favorite of id 5 selects 5. Both flags fall back to
        // false when the params do not carry them.
        Results(
            geoLocation = geoLocation,
            favorites = favoriteLocations,
            temporarySearchedLocation = temporarySearchedLocation,
            defaultLocation = remoteConfigDefaultLocation,
            // Select the first non-null location
            selectedLocationId = (params as? LocationState.SelectedLocation)?.selectedLocationId
                ?: geoLocation?.id
                ?: favoriteLocations.firstOrNull()?.location?.id
                ?: temporarySearchedLocation?.id
                ?: remoteConfigDefaultLocation?.id,
            isLocationFreshlyAddedToFavorite = (params as? LocationState.SelectedLocation)?.isLocationFreshlyAdded
                ?: false,
            isSelectedLocationGeoLocation = (params as? LocationState.SelectedLocation.WithGeoLocation)?.isSelectedLocationGeoLocation
                ?: false
        )
    }


    /**
     * Setup the favorite locations from the database and mark each of them as selected.
     */
    private suspend fun setupFavoriteLocations(): List<FavoriteAndLocationEntry> =
        locationsDao.getFavoriteLocations().apply {
            // Marks the entries in place on the list the DAO returned, so every favorite in
            // Results reports isSelected as true.
            forEach {
                it.location.isSelected = true
            }
        }

    /**
     * Returns null when the params lack coordinates or the search finds no place; otherwise the
     * found place is pinned.
     */
    private suspend fun setupGeoLocation(params: LocationState): Location2? {
        // If the params carry no geo location, return null
        if (params !is LocationState.SelectedLocation.WithGeoLocation) return null

        return locationSearchRepository.searchByLatLng(
            params.lat,
            params.lng
        )?.apply {
            // There *is* a geo location, mark it as pinned
            this.isPinned = true

            // When selecting the geo location, check if it is in the favorites, if it is, mark it as selected
            val favoriteIds =
                locationsDao.getFavoriteLocations().map {
                    it.favorite?.locationId
                }
            // The place is selected only when some favorite's locationId, read afresh from the
            // DAO, equals its id.
            this.isSelected = favoriteIds.contains(this.id)
        }
    }

    /**
     * A requested place among the recent ones (a widget's or a notification's place, searched before)
     * stands as the temporary location, so that the list holds the place the id selects.
     */
    private suspend fun findRequestedLocation(params: LocationState): Location2? =
        locationsDao.getRecentLocations().firstOrNull { it.location.id == (params as? LocationState.SelectedLocation)?.selectedLocationId }?.location

    /**
     * Skips the lookup when there are no recent locations or the stored id string is empty, and
     * otherwise parses that string with toLong before comparing.
     */
    private suspend fun findSelectedLocation(): Location2? {
        return locationsDao.getRecentLocations().takeIf { it.isNotEmpty() }
            ?.takeIf { preferences.lastSearchedLocationId.isNotEmpty() }?.firstOrNull {
                it.location.id == preferences.lastSearchedLocationId.toLong()
            }?.location

    }
    data class Results(
        val geoLocation: Location2? = null,
        val favorites: List<FavoriteAndLocationEntry> = listOf(),
        val temporarySearchedLocation: Location2? = null,
        val defaultLocation: Location2? = null,
        val selectedLocationId: Long? = null,
        val isLocationFreshlyAddedToFavorite: Boolean = false,
        val isSelectedLocationGeoLocation: Boolean = false
    ) {
        val items get() = getAllLocations()

        /**
         * Order is geo location, favorites, then the temporary location; the default joins only
         * when none of those added anything, so a single geo location leaves the default out.
         */
        fun getAllLocations(): List<Location2> = mutableListOf<Location2>().apply {
            geoLocation?.also(::add)
            addAll(favorites.map { it.location })
            temporarySearchedLocation?.also(::add)
            if (isEmpty() && defaultLocation != null) add(defaultLocation)
        }
    }
}
