/*
 * Counts items and fetches or updates them through suspending calls that return a SuspendTask.
 */
package items

import executor.ExecutorReference as Item
import app.tasks.SuspendTask

interface ItemSource {
    fun count(): Int

    suspend fun fetchItems(): SuspendTask

    suspend fun updateItems(vararg parameters: Item): SuspendTask
}
