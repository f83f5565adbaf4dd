/*
 * Builds a SumoAssetInfoParameter from the asset in the incoming references, copying its metadata,
 * show, type, episode title and number and keeping the asset itself. It reports CoreModule, the
 * same node SessionProcessorProvider gives for it.
 */
package app.provider

import app.asset.process.AssetProcessCore
import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.offline.SumoAssetInfo
import playback.SumoAssetInfoParameter
import app.playback.parameters.SumoAssetParameter

class AssetMetadataProcessor : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = CoreModule

    override suspend fun findMatchingProcess(reference: Set<ExecutorReference>): ExecutorReference {
        // first() throws NoSuchElementException when no SumoAssetParameter is present; only the
        // first one in the set's iteration order is used.
        val asset = reference.filterIsInstance<SumoAssetParameter>().first().value
        return SumoAssetInfoParameter(
            SumoAssetInfo(
                metadata = asset.getMetadata(),
                show = asset.getShow(),
                assetType = asset.getAssetType(),
                episodeTitle = asset.getEpisodeTitle(),
                episodeNumber = asset.getEpisodeNumber(),
                asset = asset,
            )
        )
    }
}
