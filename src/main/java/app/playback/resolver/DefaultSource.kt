/*
 * Calls count() on the item source at construction. Running returns the task from updateItems().
 */
package app.playback.resolver

import app.tasks.SuspendTask
import items.ItemSource

internal class DefaultSource(
    private val fetcher: ItemSource
) : SuspendTask {

    init {
        fetcher.count()
    }

    override suspend fun runSuspending(): SuspendTask {
        return fetcher.updateItems()
    }
}
