package app.presentation

import androidx.lifecycle.LiveData
import app.analytics3.SessionViewModel
import app.login.LoginState
import app.login.model.LoginMetadata

/**
 * Screen contract for the seldenix flow. purchaseState can emit null, so observers must handle it.
 */
abstract class SeldenixViewModel : SessionViewModel() {

  abstract val messages: LiveData<String>
  abstract val purchaseState: LiveData<out LoginState?>

  abstract fun onRetry()
  abstract fun onLogin(loginMetadata: LoginMetadata?)
}
