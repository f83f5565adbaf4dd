/*
 * Carries session events on a shared flow that buffers ten values beyond its collectors and drops
 * the oldest, so emitting never suspends.
 */
package player.events2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import player.playback.events.SessionEvent

class MetricEventChannel(val playerScope: CoroutineScope) : FlowSource<SessionEvent> {
  override val flow = MutableSharedFlow<SessionEvent>(
      onBufferOverflow = BufferOverflow.DROP_OLDEST,
      extraBufferCapacity = 10
  )
}
