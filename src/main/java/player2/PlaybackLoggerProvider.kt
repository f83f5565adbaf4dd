/*
 * Supplies playback event loggers to the player events system, using the given coroutine scope and
 * fixed opt-in and opt-out tracking options.
 */
package player2

import app.player.events.PlayerEventsReceiver
import app.playback.options.PlayerEvent as PlaybackOption
import app.playback.options.TrackingOption
import player.playback.events.PlayerInfo
import kotlinx.coroutines.CoroutineScope
import javax.inject.Provider

class PlaybackLoggerProvider(
  private val topLevelScope: CoroutineScope,
  private val serviceProvider: Provider<PlaybackEventLogger>,
) : PlayerEventsReceiver {
  override val optOutOption: PlaybackOption = TrackingOption.OptOut
  override val optInOption: PlaybackOption = TrackingOption.OptIn

  override val scope: CoroutineScope get() = topLevelScope

  /**
   * playerEvents is unused; each call returns whatever the injected Provider yields.
   */
  override fun createListener(playerEvents: PlayerInfo): PlayerEventsReceiver.PlayerEventsListener {
    return serviceProvider.get()
  }

}
