/*
 * Location DAO whose recent and favorite lists come from abstract join queries. The results are
 * filtered to rows that actually carry a recent or favorite entry, and favorites are then sorted
 * by their sorting order.
 */
package app.location2

import app.model.FavoriteAndLocationEntry
import app.model.Location
import app.model.RecentAndLocationEntry

abstract class LocationsDao : EntityDao<Location>() {

    abstract suspend fun findById(id: Long): Location

    abstract suspend fun deleteById(id: Long)

    abstract suspend fun queryRecentLocations(): List<RecentAndLocationEntry>

    /**
     * Drops rows whose recent side is null, so only locations that have a recent entry are
     * returned.
     */
    suspend fun getRecentLocations() = queryRecentLocations().filter { it.recent != null }

    abstract suspend fun queryFavoriteLocations(): List<FavoriteAndLocationEntry>

    /**
     * The filter runs before the sort, so the comparator never meets a row without a favorite.
     */
    suspend fun getFavoriteLocations() = queryFavoriteLocations().filter { it.favorite != null }
        .sortedWith(FavoriteOrderComparator())

    class FavoriteOrderComparator : Comparator<FavoriteAndLocationEntry> {
        // compareValues ranks null below any value, and sortedWith is stable, so orders 3, 1, 1
        // sort to 1, 1, 3 with the tied rows kept in query order.
        override fun compare(first: FavoriteAndLocationEntry, second: FavoriteAndLocationEntry) = compareValues(first.favorite?.sortingOrder, second.favorite?.sortingOrder)
    }
}
