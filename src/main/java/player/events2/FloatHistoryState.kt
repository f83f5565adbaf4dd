/*
 * Holds a list of float samples in a state flow that starts empty, and exposes it through
 * FlowSource for emitting and collecting.
 */
package player.events2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class FloatHistoryState(val playerScope: CoroutineScope) : FlowSource<List<Float>> {
  private val samples = MutableStateFlow<List<Float>>(emptyList())
  override val flow: MutableSharedFlow<List<Float>> get() = samples
}
