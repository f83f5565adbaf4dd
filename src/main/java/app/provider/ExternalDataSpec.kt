/*
 * Declares a node keyed by PlaybackResponseParameter.KEY with three requirement keys: the Sumo
 * asset id, NullParameter and ValueParameter.KEY; ParentalControlSpec lists the same set without
 * NullParameter.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import playback.NullParameter
import playback.PlaybackResponseParameter
import app.playback.parameters.SumoAssetIdParameter
import playback.ValueParameter

internal object ExternalDataSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = PlaybackResponseParameter.KEY
    override val requirements: Set<ExecutorReference.Key> = setOf(
        SumoAssetIdParameter.DEFAULT_KEY,
        NullParameter,
        ValueParameter.KEY,
    )
}
