/*
 * Builds a flow that passes each upstream value to transform and stops upstream once transform
 * returns false.
 */
package apollo.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal fun <T, R> Flow<T>.transformWhile(
    transform: suspend (FlowCollector<R>, T) -> Boolean,
): Flow<R> = flow {
    val whileCollector = WhileCollector(transform, this)

    try {
        collect(CollectorDelegate(whileCollector))
    } catch (exception: FlowAbortException) {
        // Aborts thrown by other transformWhile collectors propagate.
        if (exception.owner !== whileCollector) {
            throw exception
        }
    }
}
