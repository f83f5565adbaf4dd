/*
 * Produces the concurrent-stream count for the AdsModule node from the stream rule of the parsed
 * playback info.
 */
package app.provider

import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import app.player.metadata.ConcurrentStreams
import playback.ConcurrentStreamInfoParameter
import app.analytics3.UserService2
import executor.ExecutorReference

// fetch concurrent stream
class ProcessCheckingSubscriptionLimit(
    private val authApi: UserService2
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = AdsModule

    override suspend fun findMatchingProcess(deps: Set<ExecutorReference>): ConcurrentStreamInfoParameter {
        val streamRule = deps.filterIsInstance<PlaybackInfoParameter>().single()
            .value.streamRule

        // A null stream rule gives a count of 0. Otherwise the rule's
        // subscriptionLimitConcurrentStream goes through authApi.getAgeLimit, and that result
        // becomes the count. Exactly one PlaybackInfoParameter must be present, or single()
        // throws.
        return ConcurrentStreamInfoParameter(
            ConcurrentStreams(streamRule?.let { authApi.getAgeLimit(it.subscriptionLimitConcurrentStream) } ?: 0)
        )
    }
}
