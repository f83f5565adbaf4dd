/*
 * Turns each emitted list layout info into the keys of its visible items; values of other types
 * fail the cast.
 */
package app.forecast3

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector<T>(private val downstream: FlowCollector<List<Any>> ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as LazyListLayoutInfo)
            .visibleItemsInfo.map { it.key })
    }
}
