package viewmodel

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import phoneauth.PhoneVerificationViewState

abstract class ParentalControlViewModel : SessionViewModel() {

     abstract fun setPin(pin: String)

     abstract fun verifyPin(pin: String)

     abstract fun resetPin()

    /**
     * LiveData only delivers updates to observers whose lifecycle is active.
     */
    abstract  fun getPinState(): LiveData<PhoneVerificationViewState>

    abstract  fun cancel()

    /** Sends the held number's code again (the phone verification's "resend"). */
    abstract fun isPinVerified()
}
