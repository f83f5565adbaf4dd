/*
 * An AuthPresenter built from a user service, an optional analytics tracker and a string provider,
 * which ignores refresh and loading changes.
 */
package auth4

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth.state.PinSelectViewState
import app.otp.AuthPresenter
import strings.StringProvider

class AuthViewModel(
    private val authApi: UserService2,
    private val dataApi: AnalyticsTracker?,
    private val stringProviderApi: StringProvider
) : AuthPresenter() {

    init {
        // LiveData.setValue must run on the main thread, so this class has to be constructed
        // there.
        MutableLiveData<PinSelectViewState>().setValue(PinSelectViewState())
    }

    override fun setRefreshing(isRefreshing: Boolean) {}
    override fun setLoading(isLoading: Boolean) {}
}
