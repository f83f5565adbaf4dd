/*
 * Fetch task that carries a PlaybackFetchError and calls count() on its item source when built.
 * proceed() runs fetchItems() first and then returns the task that updateItems() gives.
 */
package app.playback.resolver

import app.tasks.FetchTask
import app.tasks.SuspendTask
import executor.ObjectExecutorReference
import items.ItemSource
import errors.PlaybackFetchError
import no.tv2.android.lib.data.sumo.Asset

internal class ResultPlaybackFetchError(
    val error: PlaybackFetchError,
    private val executor: ItemSource,
    executorReference: ObjectExecutorReference,
    asset: Asset
) : FetchTask {

    init {
        executor.count()
    }

    override suspend fun proceed(): SuspendTask {
        executor.fetchItems()
        return executor.updateItems()
    }
}
