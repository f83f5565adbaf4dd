package app.auth6

import androidx.lifecycle.LiveData
import androidx.lifecycle.g0_2
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth.state.PinSelectStep
import app.auth.state.PinSelectViewState
import app.phoneverification.viewmodel.PhoneVerificationViewModel
import strings.StringProvider

class AuthPinViewModel(
    val authApi: UserService2,
    val uiStore: AnalyticsTracker?,
    val stringProviderApi: StringProvider
) : PhoneVerificationViewModel() {
    var pin: String = ""
    var enteredCode: String = ""
    /**
     * Must stay declared above prevStep, because the setter call in init writes to it.
     */
    val stateData = g0_2<PinSelectViewState>()

    /**
     * Every assignment posts SettingsStep with the new value, even when the value is unchanged.
     */
    var prevStep = 1
        set(value) {
            field = value
            stateData.l(
                PinSelectViewState(
                    step = PinSelectStep.SettingsStep(value)
                )
            )
        }

    init {
        // Runs the setter, so observers get SettingsStep(1) from the start.
        prevStep = 1
    }

    override fun onCodeEntered(code: String) {
        enteredCode = code
    }

    /**
     * Step 1 moves to step 2. Step 2 sends the stored code and pin. Any other step does nothing.
     */
    override fun init() {
        when (prevStep) {
            1 -> {
                prevStep = 2
            }
            2 -> {
                // IdleStep is posted before the request is made.
                stateData.l(
                    PinSelectViewState(
                        step = PinSelectStep.IdleStep
                    )
                )
                // The subscription joins disposables and ends with them.
                fq.b_2.d(disposables, authApi
                    .getParentalControlStatus(enteredCode, pin)
                    .h(mm.a_2.a())
                    .l(
                        {
                            requestSent()
                        },
                        {
                            // A missing text falls back to an empty message.
                            stateData.l(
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

    /**
     * From step 2 this goes back to step 1 and consumes the press. Otherwise the caller handles
     * it.
     */
    override fun onBackPressed(): Boolean {
        if (prevStep == 2) {
            prevStep = 1
            return true
        } else
            return false
    }

    override fun requestCode(pin: String) {

        // Only stores the pin. The request is sent later, from init at step 2.
        this.pin = pin
    }

    override fun getVerificationState(): LiveData<PinSelectViewState> = stateData

}
