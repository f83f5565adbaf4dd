/*
 * Suspend task that calls count() on its item source when built. When run, it returns the task
 * that the source's updateItems() gives.
 */
package app.playback.resolver

import app.tasks.SuspendTask
import items.ItemSource
import no.tv2.android.lib.data.sumo.Asset

internal class AssetSource(
    private val fetcher: ItemSource,
    asset: Asset
) : SuspendTask {

    init {
        fetcher.count()
    }

    override suspend fun runSuspending(): SuspendTask {
        return fetcher.updateItems()
    }
}
