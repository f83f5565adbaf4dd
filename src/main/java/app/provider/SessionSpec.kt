/*
 * Declares a node keyed by PlaybackResponseParameter.KEY whose single requirement is the Sumo
 * asset id, the fewest among the specs sharing that key.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import playback.PlaybackResponseParameter
import app.playback.parameters.SumoAssetIdParameter

internal object SessionSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = PlaybackResponseParameter.KEY
    override val requirements: Set<ExecutorReference.Key> = setOf(
        SumoAssetIdParameter.DEFAULT_KEY
    )
}
