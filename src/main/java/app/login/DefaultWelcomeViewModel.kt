/*
 * Drives a welcome screen through two calls. onEvent builds the screen's DataState from optional
 * login metadata, or dismisses the screen when the user is already logged in. onEmailChanged
 * checks an entered address: it reads the first config value, calls checkLogin, sends success to
 * an OpenLogin event and sends failures through onLoginError, which chooses between registration,
 * the website and an inline message. Loading state and messages go out through interactionState,
 * and navigation goes out through events. Each new address replaces the previous check through a
 * SerialDisposable that is registered with the inherited disposables.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.UserService2
import app.background.ImageSource
import app.config.ConfigApi
import logging.AppLogger
import app.login.model.LoginMetadata
import strings.StringProvider
import app.util.SingleLiveEvent
import app.util.Validators
import dk.tallazo.android.stormgeo.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import retrofit2.HttpException

@Suppress("TooManyFunctions")
class DefaultWelcomeViewModel(
    private val authApi: UserService2,
    private val validator: Validators,
    private val stringProviderApi: StringProvider,
    private val configControllerApi: ConfigApi
) : welcome.WelcomeViewModel() {

    /**
     * A plain MutableLiveData, so a newly attached observer receives the latest DataState again.
     */
    private val state = MutableLiveData<DataState>()
    private val loadingState = SingleLiveEvent<InteractionState>()
    override val events = SingleLiveEvent<WelcomeNavigation>()
    private val errorMessages = SingleLiveEvent<String>()
    /**
     * Calling set on a SerialDisposable disposes the disposable it replaces; adding it to the
     * inherited disposables makes the current check go with them.
     */
    private val emailCheck = SerialDisposable().also { disposables.add(it) }

    override val welcomeText: LiveData<String> get() = errorMessages

    override val interactionState: LiveData<InteractionState> get() = loadingState

    override val dataState: LiveData<DataState> get() = state

    override fun onEmailChanged(email: String) {
        // Each call gets a fresh container, and emailCheck.set disposes the previous address's
        // container together with its config and login subscriptions, so a late reply for an old
        // address cannot emit events.
        val check = CompositeDisposable()
        emailCheck.set(check)
        // Blank input, whether empty or whitespace only, ends loading with the missing-email
        // message and starts no request.
        if (email.isBlank()) {
            loadingState.value = InteractionState(false, stringProviderApi.getString(R.string.error_login_email_missing))
        } else {
            loadingState.value = InteractionState(true, null)
            // take(1) limits the check to the current config, so later config emissions do not
            // rerun it.
            val config = configControllerApi.observeConfig().take(1)
            // As app.verification.VerificationResultHandler's welcome case: the login check of the
            // address, with registration closed where the device's config says so; a known address opens the
            // login (as app.storage.DispatchAdapter's address case).
            val observer = config.subscribe({ loaded ->
                check.add(authApi.checkLogin(email).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // A successful checkLogin means the address has an account: loading stops with
                    // no message, then OpenLogin carries the address.
                    loadingState.value = InteractionState(false, null)
                    events.value = WelcomeNavigation.OpenLogin(email)
                }, { error -> onLoginError(error, loaded.device.registrationDisabled, email) }))
            }, { error -> onLoginError(error, false, email) })
            // Every change replaces the previous check, and its subscriptions are
            // disposed.
            check.add(observer)
        }
    }

    override fun onEvent(loginMetadata: LoginMetadata?) {
        // An already logged-in user gets Dismiss, and the DataState is left as it was.
        if (authApi.isLoggedIn()) {
            val logger = AppLogger.logger
            logger.tag("DefaultWelcomeViewModel")
            logger.debug("AuthApi.userId() must be null")
            events.value = WelcomeNavigation.Dismiss
            return
        }

        // Without metadata the screen uses the EMPTY variant, an empty WelcomeReason, no
        // background image and no bottom label.
        val dataState = if (loginMetadata == null) {
            DataState(
                welcomeTextVariant = WelcomeReason.EMPTY,
                reason = WelcomeReason(),
                backgroundImageSource = ImageSource.NoImage,
                bottomTextLabel = null
            )
        } else {
            // The variant depends only on reasonMessage: for example, a message of "  " gives
            // EMPTY, while any non-blank message gives ASSET.
            val uiState = when (loginMetadata.assetType) {
                else -> if (loginMetadata.reasonMessage.isBlank()) WelcomeReason.EMPTY else WelcomeReason.ASSET
            }
            DataState(
                welcomeTextVariant = uiState,
                reason = WelcomeReason(loginMetadata.reasonMessage),
                backgroundImageSource = loginMetadata.backgroundImageSource,
                bottomTextLabel = loginMetadata.bottomText
            )
        }
        state.value = dataState
    }

    /**
     * As login.LoginErrorConsumer: no account (404) opens registration with the address, or with
     * registration closed shows that and opens the website; an address that is no e-mail shows
     * the unknown user; any other error shows the general message and opens the website.
     */
    private fun onLoginError(error: Throwable, registrationDisabled: Boolean, address: String) {
        // A non-HTTP error falls back to code 0, so only an HttpException with code 404 counts as
        // not found; a 500 or a timeout goes to the general-message branch.
        val notFound = ((error as? HttpException)?.code() ?: 0) == 404
        if (notFound) {
            loadingState.value = InteractionState(false, null)
            // Closed registration takes precedence over the address check; the flag comes from the
            // loaded config, or is false when loading the config itself failed.
            if (registrationDisabled) {
                loadingState.value = InteractionState(false, stringProviderApi.getString(R.string.error_login_registration_disabled))
                events.value = WelcomeNavigation.OpenWebsite(address)
            } else if (validator.isInvalidEmail(address)) {
                loadingState.value = InteractionState(false, stringProviderApi.getString(R.string.error_login_username_not_found))
            } else {
                loadingState.value = InteractionState(false, null)
                events.value = WelcomeNavigation.OpenRegister(address)
            }
        } else {
            loadingState.value = InteractionState(false, stringProviderApi.getString(R.string.error_general_message))
            events.value = WelcomeNavigation.OpenWebsite(address)
        }
    }
}
