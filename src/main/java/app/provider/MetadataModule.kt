/*
 * Declares a ProcessResolver node requiring the Sumo asset key and the playback-response key, with
 * the playback-info default key as its requiredKey.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import playback.PlaybackResponseParameter

object MetadataModule : ProcessResolver.ProcessNode {

    override val requirements: Set<ExecutorReference.Key> =
        setOf(SumoAssetParameter.DEFAULT_KEY, PlaybackResponseParameter.KEY)

    override val requiredKey: ExecutorReference.Key = PlaybackInfoParameter.DEFAULT_KEY
}
