/*
 * Decides whether a failed flow should retry, taking the arguments retryWhen passes. It stops at
 * maxRetries; otherwise it consults shouldRetry and waits a quadratically growing delay before
 * answering yes.
 */
package app.network.retry

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RetryBackoffStep(
    private val maxRetries: Int,
    private val shouldRetry: suspend (Throwable) -> Boolean,
    private val baseDelayMillis: Long
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable, attempt: Long): Boolean {
        if (attempt >= maxRetries) return false
        return if (shouldRetry(cause)) {
            // Quadratic backoff before the next attempt
            delay(attempt * attempt * baseDelayMillis)
            true
        } else {
            false
        }
    }
}
