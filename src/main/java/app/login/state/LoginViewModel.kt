/*
 * Declares login-screen state as LiveData of ConsentEdit and one-off results as a Flow of Result,
 * along with abstract boolean setters that subclasses implement. The consent-change handlers at
 * the end only forward their checked value to one setter each and add no logic of their own.
 */
package app.login.state

import androidx.lifecycle.MutableLiveData
import app.analytics3.SessionViewModel
import kotlinx.coroutines.flow.Flow as StatusFlow
import consent.ConsentEdit
import consent.Result

abstract class LoginViewModel : SessionViewModel() {
    /**
     * Exposed as MutableLiveData, so holders of the view model can both observe and set
     * ConsentEdit values.
     */
    abstract val state: MutableLiveData<ConsentEdit>

    abstract val effects: StatusFlow<Result>

    abstract fun setLoading(value: Boolean)

    abstract fun setDownloading(value: Boolean)

    abstract fun setConfirmationClosable(value: Boolean)

    abstract fun setShowBrandInfo(value: Boolean)

    abstract fun setCompleteScreen(value: Boolean)

    abstract fun setClosable(value: Boolean)

    // The consent screen's names (SelnoRioFragment) for the setters above, one a channel.
    fun onEmailConsentChanged(checked: Boolean) = setLoading(checked)
    fun onFacebookConsentChanged(checked: Boolean) = setDownloading(checked)
    fun onGoogleConsentChanged(checked: Boolean) = setConfirmationClosable(checked)
    fun onInstagramConsentChanged(checked: Boolean) = setShowBrandInfo(checked)
    fun onSmsConsentChanged(checked: Boolean) = setCompleteScreen(checked)
    fun onTargetedAdsConsentChanged(checked: Boolean) = setClosable(checked)
}
