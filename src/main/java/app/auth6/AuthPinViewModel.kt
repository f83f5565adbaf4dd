/*
 * Runs a two-step screen that sets a PIN for a chosen code and reports each stage through
 * stateData. prevStep holds the current step, and every assignment to it posts a SettingsStep for
 * the new value. init() either moves from step 1 to step 2 or, when already on step 2, sends pin
 * and enteredCode through authApi.getParentalControlStatus and posts the outcome. Callers must
 * store the pin with requestCode and the code with onCodeEntered or setPhoneNumber before that
 * step-2 call, because the request reads both fields as they stand.
 */
package app.auth6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth.state.PinSelectStep
import app.auth.state.PinSelectViewState
import app.phoneverification.viewmodel.PhoneVerificationViewModel
import strings.StringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import dk.tallazo.android.stormgeo.R
import rx.addItem

class AuthPinViewModel(
    val authApi: UserService2,
    val uiStore: AnalyticsTracker?,
    val stringProviderApi: StringProvider
) : PhoneVerificationViewModel() {
    var pin: String = ""
    var enteredCode: String = ""
    val stateData = MutableLiveData<PinSelectViewState>()

    /**
     * The "= 1" initializer writes the field directly and skips the setter, so nothing is posted
     * until the init block assigns it.
     */
    var prevStep = 1
        set(value) {
            field = value
            stateData.setValue(
                PinSelectViewState(
                    step = PinSelectStep.SettingsStep(value)
                )
            )
        }

    /**
     * Runs after stateData is created above, so the setter can post SettingsStep(1) as the first
     * state.
     */
    init {
        prevStep = 1
    }

    override fun onCodeEntered(code: String) {
        enteredCode = code
    }

    override fun init() {
        when (prevStep) {
            1 -> {
                // Moving to step 2 only posts SettingsStep(2); no request is sent until init() is
                // called again.
                prevStep = 2
            }
            2 -> {
                // isVerifying checks for IdleStep, so it stays true until requestSent or the error
                // branch replaces this state.
                stateData.setValue(
                    PinSelectViewState(
                        step = PinSelectStep.IdleStep
                    )
                )
                // LiveData.setValue must run on the main thread, which is why results are moved
                // there before either callback posts.
                disposables.addItem(authApi
                    .getParentalControlStatus(enteredCode, pin)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            requestSent(it)
                        },
                        {
                            // getText may return null, in which case the message here is an empty
                            // string.
                            stateData.setValue(
                                PinSelectViewState(
                                    step = PinSelectStep.UnexpectedErrorStep(
                                        code = null,
                                        message = stringProviderApi.getText(StringKeys.loginPinUnexpectedError) ?: ""
                                    ),
                                    authError = AuthError(stringProviderApi.getText(StringKeys.nErrUnexpected))
                                )
                            )
                        }
                    ))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true when it consumed the press by stepping back from 2 to 1; on step 1 it
        // returns false.
        if (prevStep == 2) {
            prevStep = 1
            return true
        } else
            return false
    }

    override fun requestCode(pin: String) {

        this.pin = pin
    }

    override fun getVerificationState(): LiveData<PinSelectViewState> = stateData

    /** A request is running while the state is IdleStep. */
    override fun isVerifying(): Boolean = stateData.value?.step == PinSelectStep.IdleStep

    /** The chosen age limit, under the base class's name. */
    override fun setPhoneNumber(phoneNumber: String) = onCodeEntered(phoneNumber)

    /**
     * The answer to POST user/parentalControl: a status is done; a refused one (its HTTP code) shows
     * the already-set message for 409 and the set failure with the code for any other.
     */
    private fun requestSent(status: ParentalControlUserStatus) {
        stateData.setValue(
            when (status) {
                is ParentalControlUserStatus.Success -> PinSelectViewState(step = PinSelectStep.DoneStep)
                is ParentalControlUserStatus.Error -> PinSelectViewState(
                    step = PinSelectStep.Error(
                        if (status.code == 409) stringProviderApi.getString(R.string.auth_error_pin_already_set)
                        else stringProviderApi.getString(R.string.auth_error_pin_set_failure, status.code)
                    )
                )
            }
        )
    }

}
