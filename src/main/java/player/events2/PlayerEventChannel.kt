package player.events2

import kotlinx.coroutines.CoroutineScope
import player.playback.events.PlayerState

class PlayerEventChannel(val playerScope: CoroutineScope) : FlowSource<PlayerState> {
  /**
   * Each slow collector holds up to ten states, and the oldest are dropped beyond that, so
   * emitting never waits.
   */
  override val flow = createBufferedChannel(PlayerState.Preparing)
}
