/*
 * Defines a DependencyBase variant whose extras node requires three keys: asset, playback info and
 * ad slot. The key set is built once per CoreExtras instance, createStates returns it, and
 * findMatchingProcess is inherited unchanged.
 */
package dependency

import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import executor.ExecutorReference.ExecutorReferenceKey
import playback.AdSlotParameter as CommonExtraParameter

class CoreDependency : DependencyBase() {

    class CoreExtras : DependencyBase.ExtrasBase() {
        val features = setOf(
            SumoAssetParameter.DEFAULT_KEY,
            PlaybackInfoParameter.DEFAULT_KEY,
            CommonExtraParameter.KEY
        )

        override fun createStates(): Set<ExecutorReferenceKey> {
            return features
        }
    }
}
