/*
 * Drives a two-step phone verification form. First a number is checked against a regex from string
 * resources and a code is requested through UserService2, then the entered SMS code is sent back
 * for confirmation. Every outcome lands in one PhoneVerificationViewState held in a
 * SingleLiveEvent, each step copying it with a new PhoneVerificationResult. The number is stored
 * in the state only once the service accepts it, and isPinVerified resends to that stored number.
 * Each subscription goes into disposables, so cancel drops requests still in flight.
 */
package app.verification

import androidx.lifecycle.LiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.analytics3.AnalyticsEvent
import app.user.state.UserState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import logging.AppLogger
import app.util.SingleLiveEvent
import dk.tallazo.android.stormgeo.R
import login2.ErrorConsumers
import phoneauth.PhoneVerificationResult
import phoneauth.PhoneVerificationViewState
import session.SessionManager
import strings.StringProvider
import viewmodel.ParentalControlViewModel
import java.util.regex.Pattern
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse

class PhoneVerificationViewModel(
    private val stringProvider: StringProvider,
    private val authApi: UserService2,
    private val analytics: AnalyticsTracker?,
    private val sessionManager: SessionManager
) : ParentalControlViewModel() {

    /**
     * Every update is written as state.value?.copy(...), so without the initial value set in init
     * each update would silently do nothing.
     */
    private val state: SingleLiveEvent<PhoneVerificationViewState> = SingleLiveEvent()

    init {
        state.value = PhoneVerificationViewState()
    }

    override fun getPinState(): LiveData<PhoneVerificationViewState> = state

    override fun isPinVerified() {
        // Resends only to the number stored by the last accepted request; before any request is
        // accepted it does nothing.
        val currentState = state.value ?: return
        currentState.phoneNumber?.let { setPin(it) }
    }

    override fun resetPin() {
        // When the settings are not UserState.Logged or hold no mobile number, the field starts
        // empty; an error is only logged and leaves the state as it was.
        disposables.add(
          authApi.getSettings()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({ settings ->
                  // The form starts with the number the account holds (InputPhone).
                  state.value = state.value?.copy(result = PhoneVerificationResult.InputPhone((settings as? UserState.Logged)?.userInfo?.mobileNumber.orEmpty()))
              }, ErrorConsumers.logError)
        )
    }

    override fun setPin(phoneNumber: String) {
        // The pattern is compiled on each call; matches() needs the whole input to fit, not just a
        // part of it.
        val pattern = Pattern.compile(stringProvider.getString(R.string.auth_regexPhoneNumber))

        val validPhone = pattern.matcher(phoneNumber).matches()
        if (!validPhone) {
            state.value = state.value?.copy(
                result = PhoneVerificationResult.InvalidPhoneNumber(
                    stringProvider.getString(R.string.error_registration_mobile_invalid)
                )
            )
            return
        } else {
            // Idle clears an earlier error before the request goes out.
            state.value = state.value?.copy(result = PhoneVerificationResult.Idle)
        }

        // A PhoneVerificationResponse.Error and a failed stream both end in sendFailed, so the
        // user sees one message either way.
        disposables.add(
            authApi
                .requestPhoneVerification(phoneNumber)
                .subscribe({ response ->
                    // The code is sent: the form asks for it (Loading), for this number; a
                    // refused number is the send's failure.
                    if (response is PhoneVerificationResponse.Error) sendFailed(phoneNumber, Exception(response.description))
                    else state.value = state.value?.copy(
                        result = PhoneVerificationResult.Loading,
                        phoneNumber = phoneNumber
                    )
                }, { sendFailed(phoneNumber, it) })
        )
    }

    /**
     * Once the subscriptions are dropped, a late response no longer changes the state.
     */
    override fun cancel() = disposables.clear()

    /** As app.verification.SendSmsFailureHandler: the number's error, logged and tracked. */
    private fun sendFailed(phoneNumber: String, throwable: Throwable) {
        // The log names the number that was refused.
        AppLogger.log(throwable, "Failed to send verification SMS to phonenumber: $phoneNumber.")
        analytics?.track(AnalyticsEvent.PHONE_VERIFICATION_ERROR, null)
        // phoneNumber is left unchanged, so isPinVerified still targets the last accepted number,
        // not the refused one.
        state.value = state.value?.copy(
            result = PhoneVerificationResult.InvalidPhoneNumber(stringProvider.getString(R.string.auth_phone_verification_failed_error))
        )
    }

    /** As app.verification.VerificationResultHandler's phone case: the code's error. */
    private fun verifyFailed(throwable: Throwable) {
        // The number logged is the stored one, the last one the service accepted.
        AppLogger.log(throwable, "Failed to verify SMS code for phonenumber: ${state.value?.phoneNumber}.")
        // Reports the same event as a failed send, so the two failures are not told apart in
        // analytics.
        analytics?.trackWithBundle(AnalyticsEvent.PHONE_VERIFICATION_ERROR, null)
        state.value = state.value?.copy(
            result = PhoneVerificationResult.InvalidSmsCode(stringProvider.getString(R.string.auth_phone_verification_failed_error))
        )
    }

    override fun verifyPin(code: String) {
        // An empty or whitespace-only code such as "  " never reaches the service.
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

        // A refused code and a failed stream both end in verifyFailed; only a non-error response
        // gives Success.
        disposables.add(
            authApi
                .sendPhoneVerificationCode(code)
                .subscribe({ response ->
                    // A confirmed code is Success (the account service's user is refreshed by
                    // the repository); a refused one is the check's failure.
                    if (response is PhoneVerificationResponse.Error) verifyFailed(Exception(response.description))
                    else state.value = state.value?.copy(result = PhoneVerificationResult.Success)
                }, { verifyFailed(it) })
        )
    }
}
