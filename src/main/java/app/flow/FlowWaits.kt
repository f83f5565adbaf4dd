package app.flow

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration

/**
 * The flow, failing with a timeout when no value comes within the given time (an infinite time
 * never fails).
 */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.timeoutFlow(timeout: Duration): Flow<T> = if (timeout.isInfinite()) this else timeout(timeout)

suspend fun <T> Flow<T>.awaitFirst(): T = first()
