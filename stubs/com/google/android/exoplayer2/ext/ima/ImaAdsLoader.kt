/*
 * Stand-in for ExoPlayer's IMA extension (com.google.android.exoplayer2:extension-ima, not served
 * here): the ads loader that the media source factory asks for an item's ad tag. It is not the ad
 * service and plays no ads: only the members the app calls. Started for an item, it requests the ad
 * tag and loads no ads from the answer: the item gets an ad plan without ad breaks, so the content
 * plays, and the ad event listener hears ALL_ADS_COMPLETED as from an ad service with no ads to
 * play. An ad tag that cannot be requested goes to the ad error listener (FAILED_TO_REQUEST_ADS),
 * and the content plays all the same.
 */
package com.google.android.exoplayer2.ext.ima

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ImaAdsLoader private constructor(
    private val adEventListener: AdEvent.AdEventListener?,
    private val adErrorListener: AdErrorEvent.AdErrorListener?,
) : AdsLoader {

    class Builder(context: Context) {
        private var adEventListener: AdEvent.AdEventListener? = null
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        fun setAdEventListener(listener: AdEvent.AdEventListener) = apply { adEventListener = listener }
        fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener) = apply { adErrorListener = listener }

        /** No ad is played, so the ad media player's callbacks are never called. */
        fun setVideoAdPlayerCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) = this
        fun setImaSdkSettings(settings: ImaSdkSettings) = this
        fun setPlayAdBeforeStartPosition(playAdBeforeStartPosition: Boolean) = this
        fun build() = ImaAdsLoader(adEventListener, adErrorListener)
    }

    private val main = Handler(Looper.getMainLooper())

    /** Without ads to play, the loader follows no player. */
    override fun setPlayer(player: Player?) = Unit

    override fun release() = Unit

    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    override fun start(
        adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any,
        adViewProvider: AdViewProvider, eventListener: AdsLoader.EventListener,
    ) {
        val tag = adTagDataSpec.uri.toString()
        Thread {
            val failure = try {
                val connection = URL(tag).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode / 100 != 2) IOException("ad tag answered HTTP ${connection.responseCode}")
                    else null.also { connection.inputStream.readBytes() }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                e
            }
            main.post {
                eventListener.onAdPlaybackState(AdPlaybackState(adsId))
                if (failure == null) adEventListener?.onAdEvent(NoAdsEvent)
                else adErrorListener?.onAdError(RequestError(AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, failure.message)))
            }
        }.start()
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) = Unit

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) = Unit

    private object NoAdsEvent : AdEvent {
        override fun getAd(): Ad? = null
        override fun getType() = AdEvent.AdEventType.ALL_ADS_COMPLETED
        override fun getAdData(): Map<String, String>? = null
    }

    private class RequestError(private val error: AdError) : AdErrorEvent {
        override fun getError() = error
        override fun getUserRequestContext(): Any? = null
    }
}
