package app.phoneverification.viewmodel

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.auth.state.PinSelectViewState

/**
 * Contract for a phone verification screen; its state is exposed read-only as LiveData.
 */
abstract class PhoneVerificationViewModel : SessionViewModel() {
  abstract fun isVerifying(): Boolean

  abstract fun getVerificationState(): LiveData<PinSelectViewState>

  abstract fun init()

  abstract fun requestCode(phoneNumber: String)

  abstract fun setPhoneNumber(phoneNumber: String)
}
