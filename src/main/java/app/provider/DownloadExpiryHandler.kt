/*
 * Extracts a download expiry from the first PlaybackResponseParameter and wraps it in
 * DownloadInfo2 and then the download-info parameter, with RetrievingPlaybackSpec as its node.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.offline.DownloadInfo2
import app.asset.PlaybackItemsParseUseCase
import playback.PlaybackResponseParameter
import playback.DownloadInfoParameter as ValueParameterB

class DownloadExpiryHandler(
    private val playbackItemsParseUseCase: PlaybackItemsParseUseCase
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = RetrievingPlaybackSpec

    override suspend fun findMatchingProcess(parameters: Set<ExecutorReference>): ExecutorReference {

        // first() throws when no PlaybackResponseParameter is present; a missing playback,
        // downloadInfo or expires still yields a parameter, holding DownloadInfo2(null).
        return parameters.filterIsInstance<PlaybackResponseParameter>()
            .first()
            .value
            .playback?.downloadInfo?.expires
            .let { offset -> DownloadInfo2(offset) }
            .let { info -> ValueParameterB(info) }
    }
}
