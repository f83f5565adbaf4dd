/*
 * Records a searched location in a short list of recent locations, which are held as location rows
 * plus timestamp entries, and does this work on the IO dispatcher. doWork first reads the favorite
 * and recent lists, then branches. A location that is already recent is moved to the top. A
 * favorite is left alone. A new location is inserted, after the oldest recent is dropped once
 * three are stored. The added and already-recent paths also save an id as the last searched
 * location in shared settings, and a Skip action deletes the location of every recent entry.
 */
package app.domain.interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import app.domain.interactors.RecentLocationUseCase.RecentLocationResult.IgnoredResult
import app.domain.interactors.RecentLocationUseCase.RecentLocationResult.LocationIdResult.Added
import app.domain.interactors.RecentLocationUseCase.RecentLocationResult.LocationIdResult.AlreadyFavorite
import app.domain.interactors.RecentLocationUseCase.RecentLocationResult.LocationIdResult.AlreadyRecent
import app.location2.LocationsDao
import app.location2.TimestampDao
import app.model.Location as Location2
import app.model.RecentAndLocationEntry
import app.model.RecentLocationEntry
import app.settings.SharedSettings
import kotlinx.coroutines.withContext

class RecentLocationUseCase(
    private val locationsDao: LocationsDao,
    private val recentLocationsDao: TimestampDao,
    private val dispatchers: AppCoroutineDispatchers,
    private val preferences: SharedSettings,
) : SuspendingWorkInteractor<RecentLocationUseCase.RecentLocationAction, RecentLocationUseCase.RecentLocationResult>() {

    sealed class RecentLocationAction {
        data class Add(val location: Location2) : RecentLocationAction()
        object Skip : RecentLocationAction()
    }

    sealed class RecentLocationResult {

        /**
         * Lets callers read the id through one property, whichever of the three outcomes came
         * back.
         */
        sealed class LocationIdResult(val id: Long) : RecentLocationResult() {

            data class AlreadyRecent(val locationId: Long) : LocationIdResult(
                id = locationId
            )

            data class AlreadyFavorite(val locationId: Long) : LocationIdResult(
                id = locationId
            )

            data class Added(val locationId: Long) : LocationIdResult(
                id = locationId
            )

        }

        object IgnoredResult : RecentLocationResult()

    }

    override suspend fun doWork(action: RecentLocationAction): RecentLocationResult =

        withContext(dispatchers.ioDispatcher) {
            val favorites = locationsDao.getFavoriteLocations()
            val recents = locationsDao.getRecentLocations()

            when (action) {
                is RecentLocationAction.Add -> {

                    // This check comes before the favorite test, so a location that is both recent
                    // and a favorite takes the already-recent path.
                    if (action.location.id !in recents.map { it.location.id }) {

                        if (action.location.id in favorites.map { it.location.id }) {

                            // Nothing is written on this path, so the recents list and the last
                            // searched setting stay as they were.
                            AlreadyFavorite(
                                locationId = action.location.id
                            )

                        } else {

                            // Runs before the insert, so the count checked is the one read at the
                            // start; with three recents stored, the insert below brings the list
                            // back to three.
                            dropOldestRecentIfLimitReached(
                                list = recents
                            )

                            val addedId = locationsDao.insert(action.location)

                            val recent = RecentLocationEntry(
                                locationId = action.location.id
                            )

                            recentLocationsDao.insert(recent)

                            // Saves the id returned by insert, while the timestamp entry above is
                            // keyed by the incoming location's own id.
                            preferences.lastSearchedLocationId = addedId.toString()

                            Added(
                                locationId = addedId
                            )
                        }

                    } else {

                        moveAlreadyRecentLocationToTopOfList(
                            location = action.location,
                            list = recents
                        )

                        preferences.lastSearchedLocationId = action.location.id.toString()

                        AlreadyRecent(
                            locationId = action.location.id
                        )
                    }
                }
                RecentLocationAction.Skip -> {

                    // Deletes the location rows by location id, not the timestamp entries.
                    recents.forEach { entry ->
                        locationsDao.deleteById(entry.location.id)
                    }

                    IgnoredResult
                }
            }
        }

    /**
     * Does nothing unless exactly three entries are given, and each entry must carry a non-null
     * recent part or the !! throws; for example, timestamp ids 4, 7 and 9 drop the location of
     * entry 4.
     */
    private suspend fun dropOldestRecentIfLimitReached(
        list: List<RecentAndLocationEntry>
    ) {
        // At most three recent locations are kept; the one with the lowest timestamp id is dropped.
        list
            .takeIf { it.size == 3 }
            ?.minByOrNull { it.recent!!.id }
            ?.let { oldestEntry ->

                locationsDao.deleteById(
                    id = oldestEntry.location.id
                )

            }
    }

    private suspend fun moveAlreadyRecentLocationToTopOfList(
        location: Location2,
        list: List<RecentAndLocationEntry>
    ) {
        val recentId = list
            .find {
                it.location.id == location.id
            }
            ?.recent
            ?.id

        // If no entry matches, nothing is deleted, but a new timestamp entry is still inserted
        // below.
        recentId?.let {
            recentLocationsDao.deleteById(
                id = recentId
            )
        }

        // Re-inserting gives the entry a fresh timestamp, putting it on top.
        recentLocationsDao.insert(
            item = RecentLocationEntry(
                locationId = location.id
            )
        )
    }


}
