package player2

import app.player.events.PlayerEventsReceiver
import app.playback.options.PlaybackOption
import player.playback.events.PlayerInfo
import do_.CoroutineScope
import gn.Provider
import io.q_2
import fo.b_2

class PlaybackLoggerProvider(
  private val topLevelScope: CoroutineScope,
  private val serviceProvider: Provider<PlaybackEventLogger>,
) : PlayerEventsReceiver {
  /**
   * Both options are read once at construction and returned unchanged by the getters.
   */
  private val optOutOption: PlaybackOption = q_2.c
  private val optInOption: PlaybackOption = b_2.i

  override fun getScope(): CoroutineScope = topLevelScope

  override fun createListener(playerEvents: PlayerInfo): PlayerEventsReceiver.PlayerEventsListener {
    // Each call returns what serviceProvider gives, so any sharing of loggers depends on it.
    return serviceProvider.get()
  }

  override fun getOptOutOption(): PlaybackOption = optOutOption
  override fun getOptInOption(): PlaybackOption = optInOption
}
