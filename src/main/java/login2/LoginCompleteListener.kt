/*
 * Maps a finished Play services task onto the view model's state: success and any failure that is
 * not a ResolvableApiException both post success, and a resolvable failure becomes
 * ResolutionRequired carrying the exception.
 */
package login2

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import loginstate.ConsentState

class LoginCompleteListener(private val owner: LoginViewModel) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            owner.postSuccess()
        } else {
            val exception = task.exception
            if (exception is ResolvableApiException) {
                owner.state.value = ConsentState.ResolutionRequired(exception)
            } else {
                owner.postSuccess()
            }
        }
    }
}
