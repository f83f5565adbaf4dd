/*
 * Declares the Retrofit endpoints for assets, playback chapter items, EPG data and live channels,
 * plus live ads polling and playback logging. Each call returns an RxJava type that sends its
 * request when subscribed. Paths resolve against the Retrofit base URL, except where the caller
 * passes a full URL.
 */
package no.tv2.android.lib.data.sumo.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.EpgChannel
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import kotlinx.serialization.json.JsonObject

interface ContentApi {
  @GET("rest/assets/{assetId}")
  fun getAsset(@Path("assetId") assetId: Long): Single<Asset>

  @GET("rest/assets/{assetId}/items?nofilter=true")
  fun getPlaybackItems(@Path("assetId") assetId: Long): Single<List<ChapterItem>>

  /**
   * A null day leaves the query parameter out of the request.
   */
  @GET("rest/live_channels/epg")
  fun getEpg(@Query("day") day: Int?): Single<Epg>

  @GET("rest/live_channels/{channelId}/epg")
  fun getChannelEpg(@Path("channelId") channelId: Long): Single<EpgChannel>

  @GET("rest/live_channels?wrapped=true")
  fun getLiveChannels(@Query("asset_id") assetId: Long?): Single<LiveChannels>

  /**
   * The caller supplies the whole request URL, which overrides the base URL.
   */
  @GET
  fun getLiveAdsPoll(@Url url: String): Single<LiveAdsPollResponse>

  @FormUrlEncoded
  @POST
  fun logPlayback(@Url url: String, @Field("payload") logData: String): Completable

  @GET("api/web/asset/{assetId}?expand=metadata")
  @Headers("Accept: application/json")
  fun getClipMetadata(@Path("assetId") assetId: Long): Observable<JsonObject>

  /**
   * The query text is inserted without URL-encoding, so callers must escape it themselves. Results
   * are fixed to the first ten, newest first.
   */
  @GET("api/web/search/categories/{categoryId}/assets/?start=0&size=10&sort=date+desc")
  @Headers("Accept: application/json")
  fun getClipRelated(@Path("categoryId") categoryId: Long, @Query("query", encoded = true) query: String): Observable<JsonObject>
}
