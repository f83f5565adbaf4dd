/*
 * Recent-location DAO that adds deletion of a single row by its id.
 */
package app.location2

import app.model.RecentLocationEntry

abstract class TimestampDao : EntityDao<RecentLocationEntry>() {
    abstract suspend fun deleteById(id: Long)
}
