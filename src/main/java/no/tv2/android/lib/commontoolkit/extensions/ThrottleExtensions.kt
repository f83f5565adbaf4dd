package no.tv2.android.lib.commontoolkit.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A debounce function that delays execution until the specified delay has passed without new invocations.
 *
 * @param T The type of the input to the function
 * @param scope The coroutine scope to use for launching the delayed execution
 * @param delayMillis The duration in milliseconds to wait before executing
 * @param action The action to execute after the delay
 * @return A function that debounces the action
 */
fun <T> debounce(
    scope: CoroutineScope,
    delayMillis: Long,
    action: T.() -> Unit,
): T.() -> Unit {
    // Each debounce() result keeps its own job, shared by every receiver it is called on.
    var job: Job? = null
    return {
        // Cancelling the pending run lets only the last call within the window fire. Example:
        // calls at 0 and 200 ms with delayMillis 300 run the action once, at 500 ms, with the
        // second call's receiver.
        job?.cancel()
        job =
            scope.launch {
                delay(delayMillis)
                action()
            }
    }
}

/**
 * Runs [action] for the first call and drops the calls that follow within [periodMillis].
 */
fun <T> CoroutineScope.throttle(periodMillis: Long, action: (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return { value ->
        if (job?.isActive != true) {
            action(value)
            job = launch { delay(periodMillis) }
        }
    }
}
