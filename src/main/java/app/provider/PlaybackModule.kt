/*
 * Declares a ProcessResolver node requiring the playback-info and playback start-position default
 * keys, with the cast custom-data key from SumoCastCustomDataFactory as its requiredKey.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.PlaybackStartPositionParameter
import playback.SumoCastCustomDataFactory

object PlaybackModule : ProcessResolver.ProcessNode {

    override val requirements: Set<ExecutorReference.Key> =
        setOf(PlaybackInfoParameter.DEFAULT_KEY, PlaybackStartPositionParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.Key = SumoCastCustomDataFactory.KEY
}
