/*
 * Declares a node keyed by PlaybackResponseParameter.KEY that needs the Sumo asset id and
 * ValueParameter.KEY, differing from ExternalDataSpec only by not requiring NullParameter.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import playback.PlaybackResponseParameter
import app.playback.parameters.SumoAssetIdParameter
import playback.ValueParameter

internal object ParentalControlSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = PlaybackResponseParameter.KEY
    override val requirements: Set<ExecutorReference.Key> = setOf(
        SumoAssetIdParameter.DEFAULT_KEY,
        ValueParameter.KEY,
    )
}
