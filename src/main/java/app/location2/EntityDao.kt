/*
 * Base for the DAOs in this package: subclasses supply insert and update, and insertOrUpdate and
 * insertAll pick between them by the item's id.
 */
package app.location2

import app.model.Identifiable

abstract class EntityDao<E: Identifiable> {

    abstract suspend fun insert(item: E) : Long

    abstract suspend fun update(item: E)

    suspend fun insertOrUpdate(item: E) : Long {
        // An id of 0 marks an unsaved item, so id 0 returns insert's new id, while id 7 is updated
        // and 7 is returned.
        return if (item.id == 0L) {
            insert(item)
        } else {
            update(item)
            item.id
        }
    }

    /**
     * Calls insertOrUpdate once per item in list order and discards the ids it returns.
     */
    open suspend fun insertAll(items: List<E>) {
        items.forEach { item -> insertOrUpdate(item) }
    }
}
