/*
 * Holds a flag and, depending on the kind, a dispatcher backed by its own single-thread executor.
 */
package apollo.flow

import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

internal open class DispatcherHolder(kind: Int) {
    @JvmField
    var flag = false

    @JvmField
    var dispatcher: Any? = null

    init {
        // every kind except 1 gets its own single-thread dispatcher
        if (kind != 1) {
            dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        }
    }
}
