package app.login.state

import androidx.lifecycle.g0_2
import app.analytics3.SessionViewModel
import app.flow.StatusFlow
import consent.ConsentEdit
import consent.Result

/**
 * Login screen contract: ConsentEdit state, Result effects, and one setter per display flag.
 */
abstract class LoginViewModel : SessionViewModel() {
    abstract val state: g0_2<ConsentEdit>

    abstract val effects: StatusFlow<Result>

    abstract fun setLoading(value: Boolean)

    abstract fun setDownloading(value: Boolean)

    abstract fun setConfirmationClosable(value: Boolean)

    abstract fun setShowBrandInfo(value: Boolean)

    abstract fun setCompleteScreen(value: Boolean)

    abstract fun setClosable(value: Boolean)
}
