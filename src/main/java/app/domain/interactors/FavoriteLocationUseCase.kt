/*
 * Applies favorite-location actions on the IO dispatcher, reading the recent and favorite lists
 * once up front so each branch works from those snapshots. HandleLocation either updates a
 * location that is already a favorite, or re-inserts it and appends a favorite entry at the end of
 * the sort order. Remove deletes a favorite location and disables any enabled notification setting
 * that points at it. HandleUpdatedSortingOrder moves one favorite entry to a new index and
 * renumbers all entries. SettingsStore values are adjusted alongside the DAO writes.
 */
package app.domain.interactors

import app.coroutines.AppCoroutineDispatchers
import app.domain.SuspendingWorkInteractor
import app.location2.AllItemsDao
import app.location2.LocationsDao
import app.model.FavoriteLocationEntry
import app.model.Location as Location2
import app.model.RecentAndLocationEntry as RecentWithLocation
import app.settings.SettingsStore
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.data.prefs.UserNotificationSetting
import kotlinx.coroutines.withContext

class FavoriteLocationUseCase(
    private val locationsDao: LocationsDao,
    private val favoriteLocationsDao: AllItemsDao,
    private val dispatchers: AppCoroutineDispatchers,
    private val preferences: SettingsStore
) : SuspendingWorkInteractor<FavoriteLocationUseCase.Action, FavoriteLocationUseCase.Result>() {


    override suspend fun doWork(input: Action): Result {
        return withContext(dispatchers.ioDispatcher) {
            val recent = locationsDao.getRecentLocations()
            val favorites = locationsDao.getFavoriteLocations()
            when (input) {
                is Action.HandleLocation -> {
                    val handledLocation = input.location
                    val currentFavoriteIds = favorites.map { it.location.id }
                    // A location that is already a favorite is only updated in place; no new
                    // favorite entry is written.
                    if (currentFavoriteIds.contains(handledLocation.id)) {
                        this@FavoriteLocationUseCase.locationsDao.update(handledLocation)
                        Result.Completed
                    } else {
                        val addedAlready: RecentWithLocation? = recent.find {
                            it.location.id == handledLocation.id
                        }
                        // Only when the location appears in recents with a recent part is its row
                        // deleted by id, before the insert below writes it again.
                        addedAlready?.recent?.let { locationsDao.deleteById(handledLocation.id) }
                        // Picks the newest recent by highest recent id; the !! requires every
                        // recent row here to carry a recent part.
                        val recentBeforeFavoriting = recent.maxByOrNull {
                            it.recent!!.id
                        }
                        recentBeforeFavoriting?.let {
                            if (it.location.id == handledLocation.id) {
                                // If the location being favorited was the newest recent, the
                                // stored last-searched location id is cleared.
                                preferences.lastSearchedLocationId = ""
                            }
                        }


                        // The id returned by this insert is what Result.Added reports.
                        val newId = locationsDao.insert(handledLocation)
                        // sortingOrder is the favorite count before this insert, so with three
                        // favorites at orders 0 to 2 the new entry gets 3 and sorts last.
                        this@FavoriteLocationUseCase.favoriteLocationsDao.insert(
                            FavoriteLocationEntry(
                                locationId = handledLocation.id,
                                sortingOrder = currentFavoriteIds.size
                            )
                        )
                        Result.Added(newId)
                    }

                }
                is Action.Remove -> {
                    val removedId = input.location.id

                    val currentFavoriteIds = favorites.map { it.location.id }
                    // Removing a location that is not a favorite changes nothing; both paths
                    // return NoChange.
                    if (currentFavoriteIds.contains(removedId)) {
                        locationsDao.deleteById(removedId)
                        //toggle notification enabled if location was removed from favorites
                        val userNotificationSettings: MutableMap<NotificationType, UserNotificationSetting> =
                            preferences.userNotificationSettings.toMutableMap()
                        var hasChanges = false
                        // Each enabled setting whose placeId is the removed location is disabled
                        // and its placeId cleared; disabled settings keep their placeId.
                        for (entry in userNotificationSettings) { //toggle stored placeID in possible other notification types
                            if (entry.value.placeId == removedId && entry.value.enabled) {
                                userNotificationSettings[entry.key] =
                                    entry.value.copy(enabled = false, placeId = null)
                                hasChanges = true
                            }
                        }
                        // Settings are written back only when at least one entry changed.
                        if (hasChanges) {
                            preferences.userNotificationSettings = userNotificationSettings
                        }
                    }
                    Result.NoChange
                }

                is Action.HandleUpdatedSortingOrder -> {
                    // Favorites without a favorite part are dropped, so only entries carrying sort
                    // data are reordered.
                    val favoritesList = favorites.mapNotNull {
                        it.favorite
                    }
                    val favoritesMatchingIds = favoritesList.toMutableList()
                    // The moved entry is removed by id first so it appears exactly once after
                    // reinsertion.
                    favoritesMatchingIds.removeIf { it.id == input.favoriteLocationEntry.id }
                    val sortedEntry = input.favoriteLocationEntry
                    // The incoming sortingOrder is used as the list index; it must lie in 0..size
                    // of the shortened list, or add throws IndexOutOfBoundsException.
                    favoritesMatchingIds.add(sortedEntry.sortingOrder, sortedEntry)
                    // Renumbers by position: moving C to index 0 in [A, B, C] gives [C, A, B] with
                    // orders 0, 1, 2.
                    val reorderedList = favoritesMatchingIds.mapIndexed { index, favoriteLocationEntry ->
                        favoriteLocationEntry.copy(
                            sortingOrder = index
                        )
                    }
                    favoriteLocationsDao.insertAll(reorderedList)
                    Result.Completed
                }
            }

        }
    }

    sealed class Action {
        data class HandleLocation(val location: Location2) : Action()
        data class HandleUpdatedSortingOrder(val favoriteLocationEntry: FavoriteLocationEntry) :
            Action()

        data class Remove(val location: Location2) : Action()
    }

    /**
     * Added carries the id from the location insert; Completed marks an update or reorder;
     * NoChange is what every Remove returns.
     */
    sealed class Result {
        data class Added(val locationId: Long) : Result()
        object NoChange : Result()
        object Completed : Result()
    }

}
