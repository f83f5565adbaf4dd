package player.events2

import kotlinx.coroutines.CoroutineScope
import player.playback.events.PlayerEvent.PlayerState
import kotlinx.coroutines.flow.MutableStateFlow
import player.playback.events.PlaybackDataEvent

class PlayerEventChannel(val playerScope: CoroutineScope) : FlowSource<PlayerState> {
  /**
   * Each slow collector holds up to ten states, and the oldest are dropped beyond that, so
   * emitting never waits.
   */
  override val flow = createBufferedChannel(PlayerState.Preparing)

  /**
   * The playback data the player was given and the item now active, as the player's events read
   * them (no data before the first item).
   */
  val playbackDataState = MutableStateFlow(PlaybackDataEvent(emptyList(), null))

  suspend fun emit(value: PlaybackDataEvent) = playbackDataState.emit(value)
}
