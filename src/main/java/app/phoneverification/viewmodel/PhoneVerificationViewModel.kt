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

  // PIN select (app.auth6.AuthPinViewModel) calls these too.
  /** The code the screen took (PIN select: the chosen age limit). */
  open fun onCodeEntered(code: String) = setPhoneNumber(code)

  /** Whether the view model takes a back press itself (a step back). */
  open fun onBackPressed(): Boolean = false

  /** The screen's continue: the number (PIN select: the PIN) is handed on and the next step runs. */
  open fun verifyPhone(phoneNumber: String) {
    requestCode(phoneNumber)
    init()
  }
}
