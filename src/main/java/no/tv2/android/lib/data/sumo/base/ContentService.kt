/*
 * Wraps ContentApi and PlayerEventsApi and mostly passes calls straight through. It adds a retry
 * to asset fetches and a timestamp to live ads polls.
 */
package no.tv2.android.lib.data.sumo.base

import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import java.time.OffsetDateTime

class ContentService(
  private val sumoApi: ContentApi,
  private val playerEventsApi: PlayerEventsApi
) {
  /**
   * retry(2) resubscribes on error up to twice, so one asset lookup may send three requests.
   */
  fun getAsset(assetId: Long) = sumoApi.getAsset(assetId).retry(2L)
  fun getChannelEpg(channelId: Long) = sumoApi.getChannelEpg(channelId)
  fun getEpg(day: Int? = null) = sumoApi.getEpg(day)
  /**
   * Appends time in OffsetDateTime's ISO-8601 form as a timestamp parameter, after any query the
   * poll URL already carries.
   */
  fun getLiveAdsPoll(liveAdsPollUrl: String, time: OffsetDateTime): Single<LiveAdsPollResponse> {
    val url = Uri.parse(liveAdsPollUrl)
      .buildUpon()
      .appendQueryParameter("timestamp", time.toString())
      .build()
      .toString()

    return sumoApi.getLiveAdsPoll(url)
  }

  fun getLiveChannels(assetId: Long?) = sumoApi.getLiveChannels(assetId)
  fun getPlaybackItems(assetId: Long): Single<List<ChapterItem>> = sumoApi.getPlaybackItems(assetId)
  fun logPlayback(logUri: String, logData: String): Completable = sumoApi.logPlayback(logUri, logData)
  fun setProgress(progress: ProgressApi): Completable = playerEventsApi.setProgress(progress)
}
