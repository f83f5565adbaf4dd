/*
 * A Task holding an error and an item source. Creating it calls count on the source, and loadItems
 * returns the source's updateItems result.
 */
package fallback

import app.tasks.SuspendTask
import app.tasks.Task
import executor.ObjectExecutorReference
import items.ItemSource

class ErrorFallbackRepository(
    val error: Throwable,
    private val store : ItemSource,
    reference: ObjectExecutorReference
) : Task{
    init {
        store.count()
    }
    override suspend fun loadItems(): SuspendTask = store.updateItems()
}
