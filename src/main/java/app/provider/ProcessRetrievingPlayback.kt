/*
 * Runs the same steps as ProcessRetrievingBasicPlayback, requesting playback and wrapping the
 * response with the flag false, but reports ExternalDataSpec as its node instead of
 * ParentalControlSpec.
 */
package app.provider

import executor.ExecutorReference
import app.asset.PlaybackRequestUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import playback.PlaybackProtocolParameter
import playback.PlaybackResponseParameter

class ProcessRetrievingPlayback(private val playbackRequestUseCase: PlaybackRequestUseCase) : AssetProcessCore() {
    private val spec: ProcessResolver.ProcessNode = ExternalDataSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec
    }

    override suspend fun findMatchingProcess(dependencies: Set<ExecutorReference>): ExecutorReference {
        // A missing SumoAssetIdParameter makes first() throw NoSuchElementException, while a
        // missing PlaybackProtocolParameter only leaves protocol null.
        val assetId = dependencies.filterIsInstance<SumoAssetIdParameter>().first().assetId
        val protocol = dependencies.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()?.value
        val playApiResponse = playbackRequestUseCase.requestPlayback(assetId, protocol)
        return PlaybackResponseParameter(playApiResponse, false)
    }

}
