package no.tv2.android.lib.commontoolkit.extensions

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Executes [block] and retries when [IOException] occurs.
 *
 * @param maxRetries Maximum number of retries (total attempts = maxRetries)
 * @param delayMillis Initial delay in ms before first retry
 * @param maxDelayMillis Maximum delay cap for retries
 * @param factor Exponential backoff factor (e.g., 2.0)
 * @param block Function performing the call
 */
suspend fun <T> retryOnNetwork(
    maxRetries: Int,
    delayMillis: Long,
    maxDelayMillis: Long,
    factor: Double,
    block: suspend () -> T,
): T {
    // Only IOException triggers a retry; any other exception is thrown at once. Example:
    // delayMillis 100, factor 2.0, maxDelayMillis 500 and maxRetries 5 wait 100, 200, 400 and 500
    // ms between five attempts.
    var currentDelay = delayMillis
    // With maxRetries of 1 or less nothing repeats, so the block still runs once below, and any
    // exception from it reaches the caller.
    repeat(maxRetries - 1) {
        try {
            return block()
        } catch (e: IOException) {
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMillis)
        }
    }
    // Final attempt
    return block()
}
