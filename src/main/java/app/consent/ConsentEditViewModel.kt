/*
 * Backs a screen that edits the signed-in user's communication and targeted-ad consents. A
 * collector started in init copies both from each logged-in session state and publishes them as
 * LiveData. Each toggle changes one value and sends it with RxJava, observed on the main thread.
 * The outcome is reported as a one-shot Result on a shared flow.
 */
package app.consent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.R
import app.login.state.LoginViewModel
import session.SessionManager as AppUtils
import app.analytics3.UserService2 as Provider
import consent.Result
import consent.ConsentEdit
import consent.ConsentState
import core.providers.DefaultErrorResolver
import core.providers.ResolvedError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import logging.AppLogger
import profile.state.LoginState
import session.entities.UserCommunicationConsent
import strings.StringProvider

class ConsentEditViewModel(
    private val authApi: Provider,
    private val sessionManager: AppUtils,
    private val stringProviderApi: StringProvider,
    private val defaultErrorResolver: DefaultErrorResolver
) : LoginViewModel() {

    /**
     * Written only by publishUiState, through postValue, so it can be set from any thread.
     */
    private val uiState = MutableLiveData<ConsentEdit>()

    /**
     * There is no replay, so a collector that subscribes late misses earlier messages. The one
     * extra slot with DROP_OLDEST lets emit return without suspending and keeps only the newest
     * unread message.
     */
    private val events = MutableSharedFlow<Result>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Every channel starts false and targeted-ad consent starts true until the first logged-in
     * state replaces them.
     */
    private var consent: UserCommunicationConsent = UserCommunicationConsent(false, false, false, false, false)
    private var consentGiven = true

    init {
        viewModelScope.launch {
            // The current state and each later one refresh these fields (the screen shows the
            // signed-in user's consents at once).
            sessionManager.state
                .collect { authState ->
                    when (authState) {
                        is LoginState.LoggedIn -> {
                            val consentInfo = authState.userInfo

                            // A null communicationConsent keeps the previous values rather than
                            // resetting them.
                            consentInfo.communicationConsent?.let { consent = it }
                            consentGiven = consentInfo.targetedAdConsent
                            publishUiState()
                        }

                        else -> Unit
                    }
                }
        }
    }

    override val state: MutableLiveData<ConsentEdit> get() = uiState

    override val effects: Flow<Result> get() = events

    /**
     * Changes the email flag, shows it at once, then sends the whole consent object to the server.
     * For example, setLoading(true) publishes email = true, and on success emits Success with the
     * email title placed in the consent-updated text.
     */
    override fun setLoading(isChecked: Boolean) {
        consent = consent.copy(email = isChecked)
        publishUiState()

        disposables.add(
            authApi.updateProfile(consent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_email_title)) },
                    { handleError(it) }
                )
        )
    }

    /**
     * Follows the same pattern for the facebook flag, but publishes the new state after
     * subscribing to the request.
     */
    override fun setDownloading(isChecked: Boolean) {
        consent = consent.copy(facebook = isChecked)

        disposables.add(
            authApi.updateProfile(consent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_facebook_title)) },
                    { handleError(it) }
                )
        )
        publishUiState()
    }

    override fun setConfirmationClosable(isChecked: Boolean) {
        consent = consent.copy(google = isChecked)

        disposables.add(
            authApi.updateProfile(consent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_google_title)) },
                    { handleError(it) }
                )
        )
    }

    override fun setShowBrandInfo(isChecked: Boolean) {
        consent = consent.copy(instagram = isChecked)

        disposables.add(
            authApi.updateProfile(consent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_instagram_title)) },
                    { handleError(it) }
                )
        )
    }

    override fun setCompleteScreen(isChecked: Boolean) {
        consent = consent.copy(sms = isChecked)

        disposables.add(
            authApi.updateProfile(consent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_sms_title)) },
                    { handleError(it) }
                )
        )
    }

    /**
     * Targeted-ad consent goes through setConsent as a single boolean, not as part of the profile
     * update.
     */
    override fun setClosable(isChecked: Boolean) {
        consentGiven = isChecked

        disposables.add(
            authApi.setConsent(isChecked)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showSuccessMessage(stringProviderApi.getString(R.string.edit_consent_targeted_ads_title)) },
                    { handleError(it) }
                )
        )
    }

    /**
     * Puts the given title into the confirmation text. It emits from a coroutine because emit is a
     * suspend call and the Rx callback is not.
     */
    fun showSuccessMessage(successMessage: String) {
        val message = stringProviderApi.getString(R.string.edit_consent_confirm_consent_updated_text, successMessage)

        viewModelScope.launch {
            events.emit(Result.Success(message))
        }
    }

    fun handleError(throwable: Throwable) {
        AppLogger.e(throwable)

        viewModelScope.launch {
            // A network error gets the network string; any other resolved error gets the general
            // edit-consent error text.
            when (defaultErrorResolver.resolve(throwable)) {
                is ResolvedError.NetworkError -> Result.Error(stringProviderApi.getString(R.string.auth_error_network))
                else -> Result.Error(stringProviderApi.getString(R.string.edit_consent_error_general_text))
            }.also { error -> events.emit(error) }
        }
    }

    fun publishUiState() {
        // postValue delivers on the main thread, and several posts made before delivery collapse
        // into the last one.
        uiState.postValue(
            ConsentEdit.Edit(
                consentState = ConsentState(
                    consent.facebook,
                    consent.email,
                    consent.instagram,
                    consent.sms,
                    consent.google,
                    consentGiven
                )
            )
        )
    }
}
