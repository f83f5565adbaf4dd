/*
 * Declares a ProcessResolver node whose requirements hold only the playback-info default key and
 * whose requiredKey is the concurrent-stream-info key.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import playback.ConcurrentStreamInfoParameter

object AdsModule : ProcessResolver.ProcessNode {

    override val requirements: Set<ExecutorReference.Key> = setOf(PlaybackInfoParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.Key = ConcurrentStreamInfoParameter.KEY
}
