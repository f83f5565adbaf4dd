/*
 * Drives a forgot-password form through a single LiveData state. setUsername and requestReset each
 * copy the current ForgotPasswordViewState with a new username, error text or result, and
 * observeState hands that same LiveData to observers. Network calls on authApi deliver on the main
 * thread and write Cancel, Finished or Error into the result. Their subscriptions go into the
 * inherited disposables.
 */
package login3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dk.tallazo.android.stormgeo.R
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth3.ForgotPasswordAction
import app.auth3.ForgotPasswordViewModel
import app.auth3.ForgotPasswordViewState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.Validators
import app.user.state.UserState
import strings.StringProvider

class LoginViewModel(
    private val authApi: UserService2,
    private val validator: Validators,
    private val sessionStore: AnalyticsTracker?,
    private val stringProviderApi: StringProvider
) :
    ForgotPasswordViewModel() {

    /**
     * Only this class writes it; observers get it as read-only LiveData through observeState.
     */
    private val uiState: MutableLiveData<ForgotPasswordViewState> =
        MutableLiveData<ForgotPasswordViewState>()

    override fun setUsername(input: String?) {
        if (!input.isNullOrEmpty()) {
            // A typed name replaces the username and sets the result to Cancel, while
            // usernameError keeps its previous text.
            uiState.value = uiState.value?.copy(
                username = input,
                result = ForgotPasswordAction.Cancel
            )
        } else {
            // Null or empty input clears the error and sets the result to Reset until the account
            // lookup below refills the field.
            uiState.value = uiState.value?.copy(
                usernameError = "",
                result = ForgotPasswordAction.Reset
            )
            // Once the account is loaded the form is ready (Cancel): its address is the signed-in
            // user's, none when signed out.
            disposables.add(authApi
                .getSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { settings: Any ->
                        uiState.setValue(uiState.getValue()?.copy(username = (settings as? UserState.Logged)?.userInfo?.email.orEmpty(), result = ForgotPasswordAction.Cancel))
                    },
                    { err: Throwable ->
                        uiState.value = uiState.value?.copy(result = ForgotPasswordAction.Error(err))
                    }
                )
            )
        }
    }

    override fun requestReset(username: String) {
        // The checks run in order, so blank input gets the missing-address text and never reaches
        // the validator; null means both checks passed.
        val err: String? = if (username.isBlank()) {
            stringProviderApi.getString(R.string.error_login_email_missing)
        } else if (validator.isInvalidEmail(username)) {
            stringProviderApi.getString(R.string.error_login_email_invalid)
        } else {
            null
        }

        if (err == null) {
            uiState.value = uiState.value?.copy(
                usernameError = "",
                result = ForgotPasswordAction.Reset
            )
            // The request runs on the io scheduler and its result comes back on the main thread,
            // as LiveData.setValue requires.
            disposables.add(
                authApi
                    .getPostStatus(username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: Any ->
                        uiState.setValue(uiState.getValue()?.copy(result = ForgotPasswordAction.Finished(username)))
                    }, { err2: Throwable ->
                        uiState.value =
                            uiState.value?.copy(result = ForgotPasswordAction.Error(err2))
                    })
            )
        } else {
            // When a check fails, only the error text changes: result keeps its previous value and
            // no request is sent.
            uiState.value = uiState.value?.copy(usernameError = err)
        }
    }

    override fun observeState(): LiveData<ForgotPasswordViewState> {
        return uiState
    }

    init {
        // The init block runs after the uiState initializer, so every value?.copy call has a state
        // to copy instead of silently doing nothing.
        uiState.value = ForgotPasswordViewState()
    }
}
