package prinenix

import app.language.ResultProvider
import app.playback2.PlaybackData
import app.playback2.PlaybackInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import player.playback.events.PlayerInfo

// The names under which the playback logger (player2/PlaybackEventLogger) and the data collector
// read the analytics logger and the player's data.

internal val PlayerEventsAnalyticsLogger.scope get() = analyticsScope
// The tracking lifecycle reads the receiver's scope under this name.
internal fun app.player.events.PlayerEventsReceiver.scope() = scope
internal val PlayerEventsAnalyticsLogger.progress get() = lastPosition
internal val PlayerEventsAnalyticsLogger.LastPosition.position get() = progress
internal var PlayerEventsAnalyticsLogger.startTime
    get() = startTimeMillis
    set(value) { startTimeMillis = value }
internal var PlayerEventsAnalyticsLogger.collectorJob
    get() = job
    set(value) { job = value }

internal fun PlayerEventsAnalyticsLogger.watchedPercentage(progress: Long?, duration: Long?) =
    calculatePercentage(progress, duration)

internal fun PlayerEventsAnalyticsLogger.logEvent(event: VideoEvent, bundle: android.os.Bundle) =
    sendEvent(event, bundle)

internal fun PlayerEventsAnalyticsLogger.createEventParams(playbackData: PlaybackData, percentage: Long?, durationMillis: Long) =
    createBundle(playbackData, percentage, durationMillis)

/**
 * Collects the player's events for [playbackData] until the collecting job (the logger's
 * collectorJob) is cancelled: the collector's flows run as children of this call.
 */
internal suspend fun PlayerEventsAnalyticsLogger.collectPlaybackEvents(playerInfo: PlayerInfo, playbackData: PlaybackData) =
    coroutineScope { PlaybackDataCollector(this, this@collectPlaybackEvents, playerInfo, playbackData).collect() }

/** The analytics' name for the live flag: progress and percentages count only where it is false. */
val PlaybackInfo.isPlayingAd: Boolean? get() = live

internal val ResultProvider.failures get() = getFailures()
internal val ResultProvider.successes get() = getSuccesses()
