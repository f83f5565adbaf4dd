package app.login.model2

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.parental.ParentalControlViewState

/**
 * Contract for the login screen's view model: login availability, result and loading streams, and
 * error/state reset.
 */
abstract class LoginViewModel : SessionViewModel() {
    abstract fun isLoginEnabled() : Boolean
    abstract fun getLoginResult() : LiveData<ParentalControlViewState>
    abstract fun getLoading() : LiveData<Boolean>
    abstract fun resetState()
    abstract fun clearErrors()
    abstract fun setEmail(email: String?)
}
