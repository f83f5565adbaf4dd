/*
 * Adapts the play service into a request function: given a PlayApiRequest it asks for the download
 * of the fixed asset, passing the download token only when one was supplied.
 */
package app.asset

import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

class DownloadRequestFunction(
    private val useCase: PlaybackRequestUseCase,
    private val assetId: Long,
    private val downloadToken: String?
) : (PlayApiRequest) -> Single<PlayApiResponse> {

    override fun invoke(playRequestData: PlayApiRequest): Single<PlayApiResponse> {
        return if (downloadToken == null) {
            useCase.playService.getDownload(assetId, playRequestData)
        } else {
            useCase.playService.getDownload(assetId, playRequestData, downloadToken)
        }
    }
}
