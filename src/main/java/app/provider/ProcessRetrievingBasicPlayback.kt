/*
 * Requests playback for an asset through playbackRequestUseCase and wraps the response in a
 * PlaybackResponseParameter with the flag false; ParentalControlSpec is reported as its node.
 */
package app.provider

import executor.ExecutorReference
import app.asset.PlaybackRequestUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import playback.PlaybackProtocolParameter
import playback.PlaybackResponseParameter

class ProcessRetrievingBasicPlayback(private val playbackRequestUseCase: PlaybackRequestUseCase) : AssetProcessCore() {
    private val spec: ProcessResolver.ProcessNode = ParentalControlSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec
    }

    override suspend fun findMatchingProcess(dependencies: Set<ExecutorReference>): ExecutorReference {
        // The asset id is required: first() throws NoSuchElementException if no
        // SumoAssetIdParameter is present.
        val assetId = dependencies.filterIsInstance<SumoAssetIdParameter>().first().assetId
        // The protocol is optional: when no PlaybackProtocolParameter is present, null is passed
        // to requestPlayback.
        val protocol = dependencies.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()?.value
        val playApiResponse = playbackRequestUseCase.requestPlayback(assetId, protocol)
        return PlaybackResponseParameter(playApiResponse, false)
    }

}
