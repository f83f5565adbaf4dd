/*
 * Attaches live metadata only to channel assets: a channel gets a LiveMetadata wrapping the
 * injected SharedLazyHolder, while any other asset gets a SumoLiveMetadataParameter holding null.
 * It reports RetrievingDownloadSpec as its node and throws if no SumoAssetParameter is present.
 */
package app.provider

import app.asset.process.AssetProcessCore
import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.player.metadata.LiveMetadata
import app.playback.parameters.SumoAssetParameter
import playback.SumoLiveMetadataParameter
import alvaren.SharedLazyHolder

internal class StreamIdProcessor(
    private val streamIdUpdates: SharedLazyHolder,
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = RetrievingDownloadSpec

    override suspend fun findMatchingProcess(reference: Set<ExecutorReference>): ExecutorReference {
        val asset = reference.filterIsInstance<SumoAssetParameter>().first().value
        return SumoLiveMetadataParameter(
            if (asset.isChannel()) LiveMetadata(streamIdUpdates) else null
        )
    }
}
