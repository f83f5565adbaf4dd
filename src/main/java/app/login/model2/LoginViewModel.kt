package app.login.model2

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.parental.ParentalControlViewState

/**
 * Contract for the login screen's view model: login availability, result and loading streams, and
 * error/state reset.
 */
abstract class LoginViewModel : SessionViewModel() {
    abstract val isLoginEnabled : Boolean
    abstract val loginResult : LiveData<ParentalControlViewState>
    abstract val loading : LiveData<Boolean>
    abstract fun resetState()
    abstract fun clearErrors()
    abstract fun setEmail(email: String)

    /**
     * The PIN screen's names for its two forgot-PIN clicks, as the first program's click handlers
     * call them: "forgot PIN" asks for the account (resetState), its confirm sends the reset
     * request (clearErrors).
     */
    fun setEmail() = resetState()

    fun setPin() = clearErrors()
}
