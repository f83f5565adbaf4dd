/*
 * Gives an implementing type one shared flow of values: emit suspends into that flow, asFlow hands
 * out a read-only view, and createBufferedChannel builds a separate new flow.
 */
package player.events2

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface FlowSource<F> {
  val flow: MutableSharedFlow<F>

  suspend fun emit(value: F) = flow.emit(value)

  /**
   * The new flow buffers up to ten values beyond its collectors and drops the oldest when full, so
   * emitting into it never suspends.
   */
  fun createBufferedChannel(value: F): MutableSharedFlow<F> =
      MutableSharedFlow<F>(
          onBufferOverflow = BufferOverflow.DROP_OLDEST,
          extraBufferCapacity = 10
      ).apply { tryEmit(value) }

  fun asFlow(): Flow<F> = flow.asSharedFlow()
}
