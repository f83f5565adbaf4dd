/*
 * Favorite-entry DAO that adds getAll, returning every FavoriteLocationEntry row.
 */
package app.location2

import app.model.FavoriteLocationEntry

abstract class AllItemsDao : EntityDao<FavoriteLocationEntry>() {
    abstract suspend fun getAll(): List<FavoriteLocationEntry>
}
