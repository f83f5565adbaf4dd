/*
 * Keeps the state of one playback and builds and sends its analytics events. Collectors record the
 * last player state and position here; trackProgress turns positions into quartile events, and the
 * bundle builders turn the stored position into a percentage and duration. sendEvent passes every
 * bundle to each SDK listener and then to analytics. stopTracking sends a stop event and then
 * reset clears the per-playback state.
 */
package prinenix

import android.os.Bundle
import clock.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.time.Duration.Companion.milliseconds
import app.playback2.PlaybackData
import player.playback.events.PlayerEvent
import sdk.SdkPlayerTrackingAnalyticsApi
import app.analytics.AnalyticsTracker
import app.utils.AnalyticsBundles as CommonUtils

class PlayerEventsAnalyticsLogger(
    internal val analyticsScope: CoroutineScope,
    val sdkPlayerTrackingAnalyticsApi: SdkPlayerTrackingAnalyticsApi,
    val clock: Clock
) {
    internal var lastPlayerState: PlayerEvent.PlayerState? = null
    internal var lastPosition: LastPosition? = null
    private var lastQuartile: QuartileBucket? = null
    internal var playbackData: PlaybackData? = null
    internal var startTimeMillis: Long = System.currentTimeMillis()
    internal var job: Job? = null
    /**
     * Must be assigned before the first sendEvent, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker

    fun trackProgress(
        playbackData: PlaybackData,
        position: PlayerEvent.Position,
        trackQuartiles: Boolean
    ) {
        // Progress is kept only when isPlayingAd is exactly false, so during ads or when it is
        // null the stored progress is null; the duration is always kept.
        this.lastPosition = LastPosition(
            progress = position.playbackPosition.takeIf { playbackData.playbackInfo.isPlayingAd == false },
            duration = position.duration
        )
        if (!trackQuartiles) {
            return
        }

        if (position.isAd) {
            return
        }

        val currentPosition = this.lastPosition
            .takeIf { playbackData.playbackInfo.isPlayingAd != true }

        val currentPercentage = if (currentPosition != null) {
            calculatePercentage(progress = currentPosition.progress, duration = currentPosition.duration)
        } else null

        val quartile = if (currentPercentage == null) null else {
            val percentage = currentPercentage.toInt()
            // E.g. progress 30000 of duration 120000 gives 25, the first bucket; below 25 or above
            // 100 no bucket matches and nothing is sent.
            QuartileBucket.FirstQuartileBucket.takeIf { it.contains(percentage) }
                ?: QuartileBucket.SecondQuartileBucket.takeIf { it.contains(percentage) }
                ?: QuartileBucket.ThirdQuartileBucket.takeIf { it.contains(percentage) }
        }

        // An event fires only when the bucket changes, so repeated positions in one bucket send
        // once, but seeking from 60% back to 30% sends the first quartile again.
        if (quartile != null && lastQuartile != quartile) {
            lastQuartile = quartile
            val bundle = createDescriptionBundle(playbackData, null)
            sendEvent(event = quartile.event, bundle = bundle)
        }
    }

    fun createDescriptionBundle(
        playbackData: PlaybackData,
        description: String?
    ): Bundle = CommonUtils.createBundle(playbackData).apply {
        putBoolean(PlayerParam.OFFLINE_VIDEO.param, playbackData.containsAds.value)
        // Without a description the key is left out of the bundle.
        description?.let { putString(PlayerParam.DESCRIPTION.param, it) }
    }

    internal fun createBundle(playbackData: PlaybackData, percentage: Long?, durationMillis: Long): Bundle {
        // Milliseconds are truncated to whole seconds, e.g. 90500 becomes 90.
        val duration = durationMillis.milliseconds.inWholeSeconds.toInt()
        return CommonUtils.createBundle(playbackData).apply {
            // A null percentage is still written, as a null string, so the key is present in the
            // bundle.
            if (percentage == null) {
                putString(PlayerParam.PERCENTAGE_COMPLETE.param, null)
            } else {
                putLong(PlayerParam.PERCENTAGE_COMPLETE.param, percentage)
            }
            putInt(PlayerParam.DURATION.param, duration)
        }
    }

    /**
     * With no recorded position the percentage is null and the duration 0.
     */
    internal fun createPlaybackBundle(playbackData: PlaybackData): Bundle = with(lastPosition) {
        val percentage = calculatePercentage(progress = this?.progress, duration = this?.duration)
        createBundle(playbackData, percentage, this?.duration ?: 0L)
    }

    fun stopTracking() {
        // The stop event is sent only when playbackData is set; reset runs either way.
        playbackData?.let { playbackData ->
            val event = VideoEvent.VIDEO_STOP
            val bundle = createPlaybackBundle(playbackData)
            // Playing time is whole seconds since startTimeMillis.
            bundle.putLong(
                PlayerParam.PLAYING_TIME.param,
                (System.currentTimeMillis() - startTimeMillis).milliseconds.inWholeSeconds
            )
            sendEvent(event, bundle)
        }
        reset()
    }

    internal fun reset() {
        // Cancels job, then clears the per-playback fields so the next Playing state sends
        // VIDEO_START again and quartiles start over.
        job?.cancel()
        playbackData = null
        lastPlayerState = null
        lastPosition = null
        lastQuartile = null
    }

    internal data class LastPosition(
        val progress: Long?,
        val duration: Long
    )

    /**
     * Quartile buckets with inclusive percentage ranges; each maps to the event sent on entering
     * it.
     */
    private sealed class QuartileBucket {
        abstract val event: VideoEvent
        abstract val range: IntRange
        fun contains(percentage: Int): Boolean = when {
            percentage in range -> true
            else -> false
        }

        object FirstQuartileBucket : QuartileBucket() {
            override val event: VideoEvent = VideoEvent.VIDEO_FIRST_QUARTILE
            override val range: IntRange = 25..49
        }

        object SecondQuartileBucket : QuartileBucket() {
            override val event: VideoEvent = VideoEvent.VIDEO_SECOND_QUARTILE
            override val range: IntRange = 50..74
        }

        object ThirdQuartileBucket : QuartileBucket() {
            override val event: VideoEvent = VideoEvent.VIDEO_THIRD_QUARTILE
            override val range: IntRange = 75..100
        }
    }

    /**
     * Integer percent of progress over duration, truncated: 119999 of 120000 gives 99. Null
     * progress, null duration or a negative duration give null, and a zero duration gives 0
     * instead of dividing by zero.
     */
    internal fun calculatePercentage(progress: Long?, duration: Long?): Long? {
        if (progress == null) return null
        if (duration == null) return null
        if (duration < 0L) return null

        if (duration == 0L) return 0L

        return progress * 100L / duration
    }

    internal fun sendEvent(event: VideoEvent, bundle: Bundle) {
        // Listeners are notified before analytics, in list order.
        for (it in sdkPlayerTrackingAnalyticsApi.listenerIterator()) {
            it.onEvent(event, bundle)
        }
        analytics.trackWithBundle(event, bundle)
    }
}
