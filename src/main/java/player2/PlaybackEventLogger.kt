/*
 * Turns playback-data changes into analytics events. On each change it may log a skip for the item
 * that was playing, then resets the shared logger and starts collecting events for the newly
 * active item.
 */
package player2

import app.analytics.AnalyticsTracker
import app.player.events.PlayerEventsReceiver
import kotlinx.coroutines.launch
import prinenix.PlayerEventsAnalyticsLogger
import prinenix.VideoEvent
import prinenix.collectPlaybackEvents
import prinenix.collectorJob
import prinenix.createEventParams
import prinenix.logEvent
import prinenix.position
import prinenix.progress
import prinenix.scope
import prinenix.startTime
import prinenix.watchedPercentage
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerInfo

class PlaybackEventLogger(
  currentLogger: PlayerEventsAnalyticsLogger,
  analytics: AnalyticsTracker?,
) : PlayerEventsReceiver.PlayerEventsListener {

  /**
   * Tracking is stopped before this listener uses the logger; a null tracker keeps the logger's
   * existing one.
   */
  private val logger: PlayerEventsAnalyticsLogger = currentLogger.also {
    it.stopTracking()
    if (analytics != null) {
      it.analytics = analytics
    }
  }

  override fun onDetach() {
    logger.stopTracking()
  }

  override fun onPlaybackDataChanged(playerEvents: PlayerInfo, playbackDataEvent: PlaybackDataEvent) {
    // A skip is considered only when the item the logger was tracking is still in the new playback
    // list.
    val shouldSendPlaybackSession = playbackDataEvent.playbackDataList
      .contains(logger.playbackData)
    if (shouldSendPlaybackSession) {
      val progress = logger.progress
      if (progress != null) {
        // A null percentage defaults to 100, so it never counts as a skip.
        val watchedPercentage = logger.watchedPercentage(progress.position, progress.duration) ?: 100L
        // Playback left before 95% is reported as a skip
        if (watchedPercentage < 95L) {
          val playbackData = logger.playbackData
          if (playbackData != null) {
            logger.logEvent(
              VideoEvent.VIDEO_SKIP,
              logger.createEventParams(playbackData, watchedPercentage, logger.progress?.duration ?: 0L),
            )
          }
        }
      }
    }
    // Reset runs before the new start time, item and collector job are assigned.
    logger.reset()

    logger.startTime = System.currentTimeMillis()
    val currentActive = playbackDataEvent.currentActive
    logger.playbackData = currentActive
    // With no active item, no collector is launched and the job is cleared.
    logger.collectorJob = if (currentActive != null) {
      logger.scope.launch { logger.collectPlaybackEvents(playerEvents, currentActive) }
    } else {
      null
    }
  }

  override fun onResume() = Unit

  override fun onSessionReset() = Unit
}
