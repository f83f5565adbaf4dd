/*
 * Abstract view model contract: observe reset state as LiveData, set a nullable username, and
 * request a reset for a non-null one.
 */
package app.auth3

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel

abstract class ForgotPasswordViewModel: SessionViewModel() {

    abstract fun observeState(): LiveData<ForgotPasswordViewState>
    abstract fun setUsername(username: String?)
    abstract fun requestReset(username: String)
}
