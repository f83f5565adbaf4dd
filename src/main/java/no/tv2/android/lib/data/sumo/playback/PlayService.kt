/*
 * Wraps three Sumo API calls as RxJava Singles: a playability check reduced to a Boolean, a
 * download fetch that is retried on error, and a playback fetch made once. Both fetches default to
 * the DASH protocol.
 */
package no.tv2.android.lib.data.sumo.playback

import retrofit2.Response as ApiResponse
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import io.reactivex.rxjava3.core.Single as AsyncResult

class PlayService constructor(
  private val sumoApi: SumoDataApi.ApiSumoApi
) {

  // Any failure of the check counts as "not playable".
  fun checkPlayback(assetId: Long, playApiRequest: PlayApiRequest): AsyncResult<Boolean> {
    return sumoApi.checkPlay(assetId, playApiRequest)
        .map { it: ApiResponse<*> -> it.isSuccessful }
        .onErrorReturn { _: Throwable -> false }
  }

  fun getDownload(
    assetId: Long,
    playApiRequest: PlayApiRequest,
    protocol: String = PLAYBACK_PROTOCOL_DASH
  ): AsyncResult<PlayApiResponse> {
    return sumoApi.getDownload(assetId, protocol, playApiRequest)
        .retry(2)
  }

  fun getPlayback(
    assetId: Long,
    playApiRequest: PlayApiRequest,
    protocol: String = PLAYBACK_PROTOCOL_DASH
  ): AsyncResult<PlayApiResponse> {
    return sumoApi.getPlay(assetId, protocol, playApiRequest)
  }

  companion object {
    private const val PLAYBACK_PROTOCOL_DASH = "DASH"
    const val PLAYBACK_PROTOCOL_HLS = "HLS"
  }
}
