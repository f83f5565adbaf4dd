/*
 * Runs a parental-control PIN screen as one ParentalControlViewState plus a loading flag, both
 * held in SingleLiveEvents. Each of the three requests (settings fetch, PIN reset, PIN check)
 * raises the flag, adds its subscription to disposables, and on the main thread lowers the flag
 * and may replace the state. The forgot-PIN path has an order: resetState moves to ForgotPinResult
 * with the signed-in user's e-mail, and clearErrors only moves on to PinResetSentResult from
 * there. isLoginEnabled steps back out of ForgotPinResult. setEmail checks an entered code and
 * keeps it once the check succeeds.
 */
package app.auth.parental

import androidx.lifecycle.LiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.login.model2.LoginViewModel
import app.parental.ParentalControlViewState
import app.parental.ParentalPinResult
import app.user.state.UserState
import app.util.SingleLiveEvent
import dk.tallazo.android.stormgeo.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import no.tv2.android.lib.data.sumo.user.UserService
import rx.addItem
import session.SessionManager
import strings.StringProvider

class ParentalControlViewModel(
    private val stringProviderApi: StringProvider,
    private val userService: UserService,
    private val authApi: UserService2,
    private val sessionStore: AnalyticsTracker?,
    private val sessionStateProvider: SessionManager,
) : LoginViewModel() {
    /**
     * Each update below swaps in a new ParentalControlViewState and does not change the old one.
     */
    private val stateData: SingleLiveEvent<ParentalControlViewState> = SingleLiveEvent()
    private val loadingData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    init {
        // Starting with non-null values means the null branches of the later `when` blocks are not
        // reached in the normal flow.
        this.stateData.value = ParentalControlViewState(result = ParentalPinResult.EmptyResult)
        this.loadingData.value = false
    }

    /**
     * Holds the last code that passed the check; a failed check leaves the earlier value in place.
     */
    private var pin = ""

    override val loginResult: LiveData<ParentalControlViewState>
        get() = stateData

    override val loading: LiveData<Boolean>
        get() = loadingData

    /**
     * If the state is in the ForgotPinResult state, moves it back to the EmptyResult state
     * and returns true
     */
    override val isLoginEnabled: Boolean
        get() {
            if (stateData.value?.result is ParentalPinResult.ForgotPinResult) {
                stateData.value = when (stateData.value) {
                    null -> null
                    else -> ParentalControlViewState(result = ParentalPinResult.EmptyResult)
                }
                return true
            }
            return false
        }

    /**
     * Requests data from the auth api while showing the loading state
     */
    override fun resetState() {
        // Raised before subscribing and cleared in both callbacks, so the flag stays up for as
        // long as the request is running.
        loadingData.value = true
        // Success shows the forgot-PIN step for the account's e-mail; failure just clears loading.
        disposables.addItem(authApi.getSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadingData.value = false
                (it as? UserState.Logged)?.let { stateData.value = ParentalControlViewState(ParentalPinResult.ForgotPinResult(it.userInfo.email)) } },
                { loadingData.value = false }))    }

    /**
     * Requests a PIN reset for the user
     */
    override fun clearErrors() {
        loadingData.value = true
        // Success tells the address the reset went to; a failure only clears the loading flag.
        disposables.addItem(userService.requestResetPin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadingData.value = false
                (stateData.value?.result as? ParentalPinResult.ForgotPinResult)?.let { stateData.value = ParentalControlViewState(ParentalPinResult.PinResetSentResult(it.email)) } },
                { loadingData.value = false }))
    }

    /**
     * Verifies the parental control PIN
     *
     * @param code the PIN entered by the user
     */
    override fun setEmail(code: String) {
        // A blank code such as "  " gets the wrong_pin error at once and sends no request; a null
        // state stays null.
        if (code.isBlank()) {
            stateData.value = when (stateData.value) {
                null -> null
                else -> ParentalControlViewState(result = ParentalPinResult.ErrorResult(stringProviderApi.getString(R.string.wrong_pin)))
            }
            return
        }

        loadingData.value = true
        // The check runs on the IO scheduler, and both outcomes come back on the main thread,
        // where the LiveData values are set.
        disposables.addItem(userService.verifyParentalControlPin(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingData.value = false
                // The code is stored before the state is built, so ValidPinResult carries this
                // code.
                pin = code
                stateData.value = ParentalControlViewState(ParentalPinResult.ValidPinResult(pin))
            }, {
                loadingData.value = false
                // Any failure gets the same wrong_pin message, whether the code was rejected or
                // the request itself failed.
                stateData.value = ParentalControlViewState(result = ParentalPinResult.ErrorResult(stringProviderApi.getString(R.string.wrong_pin)))
            }))
    }
}
