/*
 * Hands each upstream value to a WhileCollector, which may throw to stop collection.
 */
package apollo.flow

import kotlinx.coroutines.flow.FlowCollector

internal class CollectorDelegate<T>(private val whileCollector: WhileCollector<T, *>) : FlowCollector<T> {
    override suspend fun emit(value: T) = whileCollector.emit(value)
}
