/*
 * Bridges a Play services Task callback back into a suspended coroutine by resuming the given
 * continuation with a LoginState when the task completes. A failure carrying a
 * ResolvableApiException yields ShowSmartLock with that exception; success or any other failure
 * falls back to the processor's toViewState.
 */
package login4

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.login.state2.LoginState
import profile.state.ProfileState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CredentialResolveListener<TResult>(private val processor: LoginResultProcessor,
                                         private val profileState: ProfileState.Logged,
                                         private val continuation: Continuation<LoginState>,
                                         private val onResolutionRequired: (ProfileState.Logged) -> Unit)
    : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        val state = if (task.isSuccessful) {
            processor.toViewState(profileState)
        } else {
            (task.exception as? ResolvableApiException)?.let {

                // The callback runs before the continuation resumes, so it fires before
                // ShowSmartLock reaches the flow.
                onResolutionRequired(profileState)
                LoginState.ShowSmartLock(it)
            } ?: processor.toViewState(profileState)
        }

        continuation.resume(state)
    }
}
