/*
 * Adapts a Task completion callback to a cancellable coroutine continuation, which the listener
 * resumes with the task's result, cancels, or resumes with the task's exception.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ResumeOnComplete<TResult>(
    private val continuation: CancellableContinuation<TResult>
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val exception = task.exception

        // A set exception takes precedence; isCanceled is checked only when none is set.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
