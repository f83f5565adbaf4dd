/*
 * Runs transform on each value with the downstream collector, and a false result throws a
 * FlowAbortException tagged with this instance.
 */
package apollo.flow

import kotlinx.coroutines.flow.FlowCollector

internal class WhileCollector<T : Any?, R>(
    private val transform: suspend (FlowCollector<R>, T) -> Boolean,
    private val collector: FlowCollector<R>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (!transform(collector, value)) {
            throw FlowAbortException(this)
        }
    }
}
