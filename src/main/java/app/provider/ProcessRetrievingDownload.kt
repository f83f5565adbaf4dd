/*
 * Gets a playback response by handing a DownloadRequestFunction to
 * downloadRequestUseCase.receivePlaybackResponse, then wraps it with the flag true, where the two
 * sibling playback processes pass false; SessionSpec is reported as its node.
 */
package app.provider

import executor.ExecutorReference
import app.asset.DownloadRequestFunction
import app.asset.PlaybackRequestUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import playback.PlaybackProtocolParameter
import playback.PlaybackResponseParameter

class ProcessRetrievingDownload(private val downloadRequestUseCase: PlaybackRequestUseCase) : AssetProcessCore() {
    private val spec: ProcessResolver.ProcessNode = SessionSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec
    }

    override suspend fun findMatchingProcess(dependencies: Set<ExecutorReference>): ExecutorReference {
        // Inputs are read as in the other playback processes: a missing SumoAssetIdParameter makes
        // first() throw, while a missing protocol becomes null.
        val assetId = dependencies.filterIsInstance<SumoAssetIdParameter>().first().assetId
        val protocol = dependencies.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()?.value
        // The same use case is both the receiver and an argument to DownloadRequestFunction,
        // together with the asset id and protocol.
        val playApiResponse = downloadRequestUseCase.receivePlaybackResponse(
                DownloadRequestFunction(
                        downloadRequestUseCase,
                        assetId,
                        protocol
                )
        )
        return PlaybackResponseParameter(playApiResponse, true)
    }
}
