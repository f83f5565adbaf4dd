package app.player.engine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.state.AccessStatus

// Passes on only the session states in which the session has been kicked.
internal class KickedSessionFlow(
  private val upstream: Flow<AccessStatus>
) : Flow<AccessStatus> {

  /**
   * Values other than KICKED are dropped, and collection ends when upstream ends.
   */
  override suspend fun collect(
    collector: FlowCollector<AccessStatus>
  ): Unit = upstream.collect { value ->
    if (value == AccessStatus.KICKED) {
      collector.emit(value)
    }
  }

}
