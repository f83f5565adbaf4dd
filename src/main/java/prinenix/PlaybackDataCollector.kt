/*
 * Turns player events into analytics events for one playback. collect() starts four coroutines in
 * scope and returns without waiting for them: one for playback state, one for user pause and
 * resume, one for bitrate filter changes and one for subtitle filter changes. Each builds a bundle
 * from playbackData and hands it to the tracker's sendEvent. The playback state branch reads and
 * writes the tracker's lastPlayerState and lastPosition, and the seek branch and the tracker's
 * bundle builders depend on both.
 */
package prinenix

import app.playback.options.BitrateFilter
import app.playback.options.SubtitleFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.language.LanguageFilter
import app.playback2.PlaybackData
import player.playback.events.PlayerEvent
import player.playback.events.PlayerInfo
import player.playback.events.playbackState
import app.player.events2.PlayerUiEvent as UserEvent
import app.utils.AnalyticsBundles as CommonUtils

class PlaybackDataCollector(
    private val scope: CoroutineScope,
    private val tracker: PlayerEventsAnalyticsLogger,
    private val playerSource: PlayerInfo,
    private val playbackData: PlaybackData,
) {
    /**
     * Returns once the collectors are launched; they run until scope is cancelled or their flows
     * end.
     */
    suspend fun collect() {
        scope.launch {
            playerSource.playbackState.collect { playbackState ->
                when (playbackState) {
                    is PlayerEvent.Position -> {
                        // Records the position and may send a quartile event; see trackProgress.
                        tracker.trackProgress(playbackData, playbackState, trackQuartiles = true)
                    }

                    is PlayerEvent.InternalError -> {
                        val errorDescription = playbackState.error.message
                        // An error with no message is reported with the description "unknown".
                        val bundle = tracker.createDescriptionBundle(playbackData, errorDescription ?: "unknown")
                        tracker.sendEvent(VideoEvent.VIDEO_ERROR, bundle)
                    }

                    is PlayerEvent.PlayerState.Paused -> {
                        tracker.lastPlayerState = playbackState
                    }

                    is PlayerEvent.PlayerState.Playing -> {
                        // A null lastPlayerState means no Paused or Playing state has been seen
                        // since the tracker was created or reset, so VIDEO_START goes out once per
                        // playback; the position is recorded first so the start bundle carries its
                        // percentage and duration.
                        if (tracker.lastPlayerState == null) {
                            tracker.trackProgress(playbackData, playbackState.position, trackQuartiles = false)
                            tracker.sendEvent(VideoEvent.VIDEO_START, tracker.createPlaybackBundle(playbackData))
                        }
                        tracker.lastPlayerState = playbackState
                    }

                    is PlayerEvent.PlayerState.Idle -> {
                        // Sent on every Idle emission, with no check of the previous state.
                        tracker.sendEvent(VideoEvent.VIDEO_COMPLETED, tracker.createPlaybackBundle(playbackData))
                    }

                    is PlayerEvent.SeekStart -> {
                        // Seeks before the first Paused or Playing state are not reported.
                        if (tracker.lastPlayerState == null) return@collect

                        // A positive delta is a fast forward; zero or a negative delta counts as a
                        // rewind.
                        val event = when {
                            playbackState.delta > 0L -> VideoEvent.VIDEO_FAST_FORWARD

                            else -> VideoEvent.VIDEO_REWIND
                        }

                        // The percentage is the seek target against the last known duration, e.g.
                        // target 30000 of 120000 gives 25; it stays null while an ad plays or when
                        // isPlayingAd is null.
                        val percentage = if (playbackData.playbackInfo.isPlayingAd == false) {
                            tracker.calculatePercentage(playbackState.seekTarget, tracker.lastPosition?.duration)
                        } else {
                            null
                        }

                        tracker.sendEvent(
                            event,
                            tracker.createBundle(playbackData, percentage, tracker.lastPosition?.duration ?: 0L)
                        )
                    }
                    else -> { /* ignore */
                    }
                }
            }
        }
        // User pause and resume actions are reported here, apart from the player's Paused and
        // Playing states above.
        scope.launch {
            playerSource.bufferState.collect { bufferState ->
                when (bufferState) {
                    is UserEvent.Resume -> tracker.sendEvent(
                        VideoEvent.VIDEO_RESUME,
                        tracker.createPlaybackBundle(playbackData)
                    )

                    is UserEvent.Pause -> tracker.sendEvent(
                        VideoEvent.VIDEO_PAUSE,
                        tracker.createPlaybackBundle(playbackData)
                    )

                    else -> { /* ignore */
                    }
                }
            }
        }

        val adState = playerSource.adState
        // The current value is skipped, only later changes are tracked.
        scope.launch {
            adState.failures.drop(1).collect { bitRateFilter ->
                tracker.sendEvent(
                    VideoEvent.VIDEO_STREAMING_QUALITY_CHANGED,
                    CommonUtils.createBundle(playbackData).apply {
                        putString(
                            PlayerParam.LABEL.param,
                            when (bitRateFilter) {
                                is BitrateFilter.High -> PlaybackQuality.HIGH
                                is BitrateFilter.Medium -> PlaybackQuality.MEDIUM
                                is BitrateFilter.Low -> PlaybackQuality.LOW
                                else -> PlaybackQuality.AUTOMATIC
                            }.value
                        )
                    })
            }
        }
        scope.launch {
            adState.successes.drop(1).collect { subtitleFilter ->
                tracker.sendEvent(
                    VideoEvent.VIDEO_SUBTITLES_ON,
                    CommonUtils.createBundle(playbackData).apply {
                        // The language is put as null unless the filter is a Translation whose
                        // language is a LanguageFilter.Language.
                        putString(
                            PlayerParam.LANGUAGE.param,
                            (subtitleFilter as? SubtitleFilter.Translation)
                                ?.language
                                ?.let { it as? LanguageFilter.Language }
                                ?.language
                        )
                    })
            }
        }
    }
}
