package ads

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * The ad media player's callbacks, beside [listener]'s ad events. The session's ad events
 * (buffering, pause, resume, progress, end) come from the ad events that the listener hears, so
 * these callbacks add none.
 */
class AdPlayerCallback(val listener: ImaAdsEventListener) : VideoAdPlayer.VideoAdPlayerCallback {
    override fun onAdProgress(adMediaInfo: AdMediaInfo, progress: VideoProgressUpdate) = Unit
    override fun onBuffering(adMediaInfo: AdMediaInfo) = Unit
    override fun onContentComplete() = Unit
    override fun onEnded(adMediaInfo: AdMediaInfo) = Unit
    override fun onError(adMediaInfo: AdMediaInfo) = Unit
    override fun onLoaded(adMediaInfo: AdMediaInfo) = Unit
    override fun onPause(adMediaInfo: AdMediaInfo) = Unit
    override fun onPlay(adMediaInfo: AdMediaInfo) = Unit
    override fun onResume(adMediaInfo: AdMediaInfo) = Unit
    override fun onVolumeChanged(adMediaInfo: AdMediaInfo, percentage: Int) = Unit
}
