package app.verification

import androidx.lifecycle.LiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.registry.ProviderRegistry
import app.util.SingleLiveEvent
import dk.tallazo.android.stormgeo.R
import login2.ErrorConsumers
import phoneauth.PhoneVerificationResult
import phoneauth.PhoneVerificationViewState
import session.SessionManager
import strings.StringProvider
import viewmodel.ParentalControlViewModel
import java.util.regex.Pattern

class PhoneVerificationViewModel(
    private val stringProvider: StringProvider,
    private val authApi: UserService2,
    private val analytics: AnalyticsTracker?,
    private val sessionManager: SessionManager
) : ParentalControlViewModel() {

    /**
     * The state starts with a default value so that the `?.copy` calls below have something to
     * copy. If the value were null, every update would be silently dropped.
     */
    private val state: SingleLiveEvent<PhoneVerificationViewState> = SingleLiveEvent()

    init {
        state.value = PhoneVerificationViewState()
    }

    override val pinState: LiveData<PhoneVerificationViewState> get() = state

    override fun isPinVerified() {
        // This re-submits the number already held in state. It does nothing when there is no state
        // or no number.
        val currentState = state.value ?: return
        currentState.phoneNumber?.let { setPin(it) }
    }

    override fun resetPin() {
        // This re-submits the phone number stored in the fetched settings. Errors are only logged,
        // and the state does not change.
        disposables.add(
          authApi.getSettings()
              .h(app.executor.Schedulers.io())
              .l({ settings ->
                  settings.phone?.let { setPin(it) }
              }, ErrorConsumers.logError)
        )
    }

    override fun setPin(phoneNumber: String) {
        // The pattern is compiled from a string resource on every call. It must match the whole
        // number, not just part of it.
        val pattern = Pattern.compile(stringProvider.getString(R.string.auth_regexPhoneNumber))

        val validPhone = pattern.matcher(phoneNumber).matches()
        if (!validPhone) {
            // An invalid number reports an error and stops before any request is sent.
            state.value = state.value?.copy(
                result = PhoneVerificationResult.InvalidPhoneNumber(
                    stringProvider.getString(R.string.error_registration_mobile_invalid)
                )
            )
            return
        } else {
            // Valid input clears any earlier error to Idle before the request starts.
            state.value = state.value?.copy(result = PhoneVerificationResult.Idle)
        }

        disposables.add(
            authApi
                .requestPhoneVerification(phoneNumber)
                .n(ProviderRegistry.service)
                .h(app.executor.Schedulers.io())
                .l({
                    // An existing phoneData is updated in place; otherwise a new one is created
                    // with false. It is persisted either way.
                    if (sessionManager.phoneData != null) {
                        sessionManager.phoneData!!.phone = phoneNumber
                    } else {
                        sessionManager.phoneData = Phone(phoneNumber, false)
                    }
                    sessionManager.saveData()
                    state.value = state.value?.copy(
                        result = PhoneVerificationResult.IsVerified(
                            phoneNumber,
                            Usr.ActionStatus.Registered
                        )
                    )
                }, SendSmsFailureHandler(phoneNumber, this))
        )
    }

    override fun verifyPin(code: String) {
        // A code that is empty or only whitespace is rejected locally without a request.
        if (code.isBlank()) {
            state.value = state.value?.copy(
                result = PhoneVerificationResult.InvalidSmsCode(
                    stringProvider.getString(R.string.auth_phone_verification_valid_code_error)
                )
            )
            return
        } else {
            state.value = state.value?.copy(result = PhoneVerificationResult.Idle)
        }

        disposables.add(
            authApi
                .sendPhoneVerificationCode(code)
                .n(ProviderRegistry.service)
                .h(app.executor.Schedulers.io())
                .l({
                    sessionManager.saveData()
                    // The number comes from the current state and is empty when absent.
                    state.value = state.value?.copy(result = PhoneVerificationResult.IsVerified(state.value?.phoneNumber.orEmpty(), Usr.ActionStatus.Verified))
                }, VerificationResultHandler(code, this))
        )
    }
}
