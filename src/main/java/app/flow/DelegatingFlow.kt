package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DelegatingFlow<T>(private val upstream: Flow<T>, private val index: Int) : Flow<T> {
    /**
     * Each collect call builds its own counter, so separate collections never share a count.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // the counter is shared with the collector across emissions
        upstream.collect(IndexedCollector(Ref.IntRef(), index, collector))
    }
}
