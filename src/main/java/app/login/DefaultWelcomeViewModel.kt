package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.UserService2
import app.background.ImageSource
import app.config.ConfigApi
import app.logging.AppLogger
import app.login.model.LoginMetadata
import app.strings.StringProvider
import app.util.SingleLiveEvent
import app.util.Validators
import dk.tallazo.android.stormgeo.R
import login4.LoginResultHandler
import app.verification.VerificationResultHandler

@Suppress("TooManyFunctions")
class DefaultWelcomeViewModel(
    private val authApi: UserService2,
    private val validator: Validators,
    private val stringProviderApi: StringProvider,
    private val configControllerApi: ConfigApi
) : app.mvvm.WelcomeViewModel() {

    /**
     * state is a plain MutableLiveData, so an observer that attaches later still gets the last
     * DataState.
     */
    private val state = MutableLiveData<DataState>()
    private val loadingState = SingleLiveEvent<InteractionState>()
    private val events = SingleLiveEvent<WelcomeNavigation>()
    private val errorMessages = SingleLiveEvent<String>()

    override fun getWelcomeText(): LiveData<String> = errorMessages

    override fun getInteractionState(): LiveData<InteractionState> = loadingState

    override fun getEvents(): LiveData<WelcomeNavigation> = events

    override fun getDataState(): LiveData<DataState> = state

    override fun onEmailChanged(email: String) {
        // A blank email only posts a disabled interaction state with the missing-email message,
        // and no config is requested.
        if (email.isBlank()) {
            loadingState.value = InteractionState(false, stringProviderApi.getString(R.string.error_login_email_missing))
        } else {
            // A non-blank email clears the message before the config-driven check starts.
            loadingState.value = InteractionState(true, null)
            val config = configControllerApi.observeConfig().asObservable()
            val observer = sm.e_2(
                VerificationResultHandler(this, email),
                LoginResultHandler(this, email)
            )
            config.subscribe(observer)
            // Every non-blank change adds another subscription, and each one is kept in
            // disposables.
            disposables.add(observer)
        }
    }

    override fun onEvent(loginMetadata: LoginMetadata?) {
        // A non-empty userId means someone is already signed in: the screen is dismissed and the
        // data state is left unchanged.
        if (!authApi.userId().isNullOrEmpty()) {
            val logger = AppLogger.logger
            logger.tag("DefaultWelcomeViewModel")
            logger.debug("AuthApi.userId() must be null")
            events.value = WelcomeNavigation.Dismiss
            return
        }

        // Without metadata the screen is empty: EMPTY reason, a default ReasonMessage, no image
        // and no labels.
        val dataState = if (loginMetadata == null) {
            DataState(
                stringState = WelcomeReason.EMPTY,
                reasonMessage = ReasonMessage(),
                backgroundImageSource = ImageSource.NoImage,
                labels = null
            )
        } else {
            // Series and radio assets always get their own reason. Other assets show ASSET only
            // when reasonMessage is non-blank.
            val uiState = when (loginMetadata.assetType) {
                AssetType.ASSET_SERIES -> WelcomeReason.SERIES
                AssetType.ASSET_RADIO -> WelcomeReason.RADIO
                else -> if (loginMetadata.reasonMessage.isBlank()) WelcomeReason.EMPTY else WelcomeReason.ASSET
            }
            DataState(
                stringState = uiState,
                reasonMessage = ReasonMessage(loginMetadata.reasonMessage),
                backgroundImageSource = loginMetadata.backgroundImageSource,
                labels = loginMetadata.bottomText
            )
        }
        state.value = dataState
    }
}
