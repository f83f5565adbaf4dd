/*
 * Calls count() on the item source when built. Running calls updateItems() with NoOpParameter as
 * its single parameter and returns the resulting task.
 */
package app.playback.resolver

import app.tasks.SuspendTask
import executor.ExecutorReference as Parameter
import items.ItemSource
import playback.NoOpParameter

internal class StringSource(
    private val fetcher: ItemSource,
    s: String?
) : SuspendTask {

    init {
        fetcher.count()
    }

    override suspend fun runSuspending(): SuspendTask =
        fetcher.updateItems(parameters = *arrayOf<Parameter>(NoOpParameter))
}
