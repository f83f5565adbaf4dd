package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes a value on only after [count] values have gone by; [skipped] counts them.
 */
class IndexedCollector<T>(
    private val skipped: Ref.IntRef,
    private val count: Int,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (skipped.element >= count) downstream.emit(value) else skipped.element++
    }
}
