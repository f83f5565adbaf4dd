/*
 * Defines the smallest DependencyBase variant: its extras node requires only the asset and
 * playback-info keys, the two parameters that findMatchingProcess fetches with first().
 */
package dependency

import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import executor.ExecutorReference.ExecutorReferenceKey

class LightDependency : DependencyBase() {
    class LightExtras : DependencyBase.ExtrasBase() {
        val features = setOf(
            SumoAssetParameter.DEFAULT_KEY,
            PlaybackInfoParameter.DEFAULT_KEY
        )
        override fun createStates(): Set<ExecutorReferenceKey> {
            return features
        }
    }
}
