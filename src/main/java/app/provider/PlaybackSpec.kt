/*
 * Declares the node keyed by the start position that needs the Sumo asset and playback info, the
 * two parameters ProcessRetrievingStartPosition reads with first(); its optional start conditions
 * are not listed.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.PlaybackStartPositionParameter
import app.playback.parameters.SumoAssetParameter

internal object PlaybackSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = PlaybackStartPositionParameter.DEFAULT_KEY
    override val requirements: Set<ExecutorReference.Key> = setOf(
        SumoAssetParameter.DEFAULT_KEY,
        PlaybackInfoParameter.DEFAULT_KEY,
    )
}
