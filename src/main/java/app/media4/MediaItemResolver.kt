/*
 * Turns an asset id and optional input parameters into a MediaAssetResolver request and returns
 * the task from fetchItems. The parameter set and the process list are built fresh on each call.
 */
package app.media4

import app.player.feature.PlayerApi
import app.playback.parameters.AssetInputParameters
import app.playback.parameters.PlaybackStartPositionConditionsParameter
import app.playback.parameters.SumoAssetIdParameter
import app.playback.process.AssetProcessSet.AssetCreator
import app.playback.process.CastProcessSet.CastCreator
import app.playback.process.DownloadProcessSet.DownloadCreator
import app.playback.process.PlaybackProcessSet.PlaybackCreator
import app.playback.process.ProcessSetProvider
import app.tasks.SuspendTask
import javax.inject.Provider
import playback.MetadataPathPrefix
import playback.NoOpParameter
import playback.PlaybackProtocolParameter
import mediaasset.MediaAssetResolver

class MediaItemResolver(
    val standardFactoryProvider: Provider<CastCreator>,
    val basicFactoryProvider: Provider<AssetCreator>,
    val downloadFactoryProvider: Provider<DownloadCreator>,
    val downloadBasicFactoryProvider: Provider<PlaybackCreator>,
) : PlayerApi {

    /**
     * When processSets is null, the CastCreator from standardFactoryProvider creates the
     * processes.
     */
    override suspend fun loadPlayer(assetId: Long, processSets: ProcessSetProvider.Creator<out ProcessSetProvider>?, params: AssetInputParameters?): SuspendTask {
        // The map has a single entry, so exactly one parameter set is produced.
        val map = mapOf(assetId to params)
        // With null params the set holds only the id; for example, assetId 42 and no params give
        // just SumoAssetIdParameter(42).
        return MediaAssetResolver(
            resolverSets = map.map { (id, params) ->
                (params?.let {
                    // toMutableSet copies custom, so the additions below leave the caller's params
                    // unchanged.
                    params.custom.toMutableSet().apply {
                        params.startPosition?.let { add(PlaybackStartPositionConditionsParameter(it)) }
                        params.streamingProtocol?.let { add(PlaybackProtocolParameter(it)) }
                        params.metadataPathPrefix?.let { add(MetadataPathPrefix(it)) }
                        if (params.skipParentalCheck) {
                            add(NoOpParameter)
                        }
                    }
                } ?: emptySet()) + SumoAssetIdParameter(id)
            }.toSet(),
            processProviders = (processSets ?: standardFactoryProvider.get()).create().getProcesses().toSet()
        ).fetchItems()
    }
}
