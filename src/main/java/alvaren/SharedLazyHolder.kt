/*
 * Implements EpgStreamHolder with a state flow that is created on first access and starts with the
 * empty emitter.
 */
package alvaren

import app.player.metadata.EpgStreamHolder
import kotlinx.coroutines.flow.MutableStateFlow

class SharedLazyHolder : EpgStreamHolder {
    val lazyProvider = lazy {
        MutableStateFlow(EpgStreamHolder.EpgStreamEmitterBase.EmptyEpgStreamEmitter)
    }
}
