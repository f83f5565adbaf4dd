package app.domain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * A use case driven by its inputs: each input put into subject is run through doWork, and
 * observe() gives the results in order. The newest input is kept for a collector that starts late.
 */
abstract class SuspendingWorkInteractor<P, R> {
    val subject = MutableSharedFlow<P>(replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    abstract suspend fun doWork(input: P): R

    fun observe(): Flow<R> = subject.map { doWork(it) }

    /** The inputs under the names the search screen uses. */
    val sub get() = subject
    val paramState get() = subject
}
