/*
 * Defines a DependencyBase variant whose extras node requires six keys: asset, playback info,
 * download info, asset metadata, ad slot and start position. Compared with CoreDependency it adds
 * download info, metadata and start position. The inherited findMatchingProcess still reads only
 * asset, playback info and value references.
 */
package dependency

import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.PlaybackStartPositionParameter
import app.playback.parameters.SumoAssetParameter
import executor.ExecutorReference.ExecutorReferenceKey
import playback.AssetMetadataParameter
import playback.AdSlotParameter as CommonExtraParameter
import playback.DownloadInfoParameter as FullExtraParameter

class FullDependency : DependencyBase() {

    class FullExtras : DependencyBase.ExtrasBase() {
        val features = setOf(
            SumoAssetParameter.DEFAULT_KEY,
            PlaybackInfoParameter.DEFAULT_KEY,
            FullExtraParameter.KEY,
            AssetMetadataParameter.KEY,
            CommonExtraParameter.KEY,
            PlaybackStartPositionParameter.DEFAULT_KEY
        )

        override fun createStates(): Set<ExecutorReferenceKey> {
            return features
        }
    }
}
