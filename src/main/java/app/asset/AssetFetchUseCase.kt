/*
 * Loads one asset by id, switching to the IO dispatcher and suspending until the content service's
 * Rx result arrives.
 */
package app.asset

import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.base.ContentService
import kotlinx.coroutines.rx3.await

class AssetFetchUseCase(
    private val contentService: ContentService,
    private val dispatchers: AppCoroutineDispatchers,
) {
    /**
     * The await suspends until the Rx source yields the asset, and an error it signals propagates
     * to the caller.
     */
    suspend fun getAsset(assetId: Long): Asset = withContext(dispatchers.ioDispatcher) {
        contentService.getAsset(assetId).await()
    }

    /** The form the process set calls. */
    suspend fun getAsset2(assetId: Long): Asset = getAsset(assetId)
}
