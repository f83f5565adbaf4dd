/*
 * Defines the widest DependencyBase variant shown: its extras node requires ten keys, covering
 * asset, playback info, concurrent streams, asset info, ads, ad slot, cast custom data, start
 * position, live metadata and a generic value.
 */
package dependency

import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.PlaybackStartPositionParameter
import app.playback.parameters.SumoAssetParameter
import executor.ExecutorReference.ExecutorReferenceKey
import playback.AdSlotParameter as CommonExtraParameter
import playback.ConcurrentStreamInfoParameter
import playback.AdInfoParameter as ExtendedExtraParameter
import playback.SumoAssetInfoParameter
import playback.SumoCastCustomDataFactory
import playback.SumoLiveMetadataParameter
import playback.ValueParameter

class ExtendedDependency : DependencyBase() {
    class ExtendedExtras : DependencyBase.ExtrasBase() {
        /**
         * This is the only variant that uses mutableSetOf. createStates returns this same object,
         * so anything added to features also changes this node's requirements.
         */
        val features = mutableSetOf<ExecutorReferenceKey>(
            SumoAssetParameter.DEFAULT_KEY,
            PlaybackInfoParameter.DEFAULT_KEY,
            ConcurrentStreamInfoParameter.KEY,
            SumoAssetInfoParameter.KEY,
            ExtendedExtraParameter.KEY,
            CommonExtraParameter.KEY,
            SumoCastCustomDataFactory.KEY,
            PlaybackStartPositionParameter.DEFAULT_KEY,
            SumoLiveMetadataParameter.KEY,
            ValueParameter.KEY
        )
        override fun createStates(): Set<ExecutorReferenceKey> {
            return features
        }
    }
}
