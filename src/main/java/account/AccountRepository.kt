package account

import androidx.core.content.edit
import app.auth.api.PinAuthApi
import auth3.Auth0AuthHandler
import auth3.AuthCoordinator
import cache.ProfilesCache
import cache.UserCache
import app.config.Config
import credentials.CheckLoginUseCase
import sumo.mappers.UserControllerUseCase
import entities.AccessToken
import session.entities.AccessType
import session.entities.SubscriptionInfo
import session.entities.UserCommunicationConsent
import entities.UserProfile
import login.LoginState
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import app.analytics3.UserService2
import session.SessionManager
import app.user.state.ConfigUserProfileState
import app.user.state.ErrorState
import app.user.state.ProfileState
import app.user.state.TermsType
import app.user.state.UserDataState
import app.user.state.UserState
import app.user2.AuthStateRepository
import app.user2.ConfigAndProfileHolder
import usecase.UserServiceHolder
import app.user.ProfileService
import app.user.UserApi
import java.time.LocalDate

/**
 * Implements UserService2 by delegating to the injected controllers and stores. The providers are
 * read through get() on every call, not cached here.
 */
class AccountRepository(
    private val profilesController: ProfileService,
    private val userController: UserApi,
    private val forgotPasswordUseCase: UserServiceHolder,
    private val verifyPhoneNumberUseCase: UserControllerUseCase,
    private val userProfileStateUseCaseProvider: gn.a_2<AuthStateRepository>,
    private val configUserProfileStateUseCaseProvider: gn.a_2<ConfigAndProfileHolder>,
    private val checkLoginUseCase: CheckLoginUseCase,
    private val userStore: UserCache,
    private val sessionManager: SessionManager,
    private val profilesStore: ProfilesCache,
    private val authCoordinator: qi.a_2<AuthCoordinator>,
    private val pinAuthApi: PinAuthApi?,
) : UserService2 {

    override fun loginWithEmail(username: String, password: String) = userController.getAuthToken(username, password)

    /**
     * Logged in means only that the current auth handler is an Auth0AuthHandler. It is re-read
     * from the coordinator on each call.
     */
    override fun isLoggedIn() = authCoordinator.get().authHandler is Auth0AuthHandler

    override fun getProfile(): lm.m_2<UserProfile> {
        // The isPresent check comes before get(), so an empty session is never unwrapped.
        return sessionManager.observeSession()
            .c { it.isPresent }
            .e { it.get() }
            .d()
    }

    override fun getUserInfo(): lm.h_2<ConfigUserProfileState> {
        // The provider is resolved on each call, so each caller gets a chain built from the holder
        // current at that moment.
        val configAndProfileHolder = configUserProfileStateUseCaseProvider.get()

        val configObservable = configAndProfileHolder.config.observeConfig().b()
        val userServiceObservable = configAndProfileHolder.userService.observeProfile().b()

        // Emits a new state whenever either the config or the profile state changes
        val combiner = qm.a_2.a_3<Config, ProfileState, ConfigUserProfileState> { config, profileState ->
            ConfigUserProfileState(config, profileState)
        }
        val bufferSize = lm.d_2.a
        val sources = arrayOf<lm.j_2<out Any>>(configObservable, userServiceObservable)
        // bufferSize is checked before it is doubled and passed on.
        qm.b_2.a(bufferSize, "bufferSize")
        // The two sources share a queue of twice bufferSize; for example, 128 gives 256.
        return xm.b_2<Any, ConfigUserProfileState>(sources, null, combiner, bufferSize shl 1, false)
            .f(fn.a_2.a)
    }

    override fun getPostStatus(email: String) = forgotPasswordUseCase.service.forgotPassword(email)
        .n(fn.a_2.a)

    /**
     * This reads the same key that logout() sets to true, defaulting to false. So it returns false
     * until logout() has run once against this store.
     */
    override fun isRegistered() =
        userStore.getPreferences().getBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", false)

    override suspend fun updateUser(terms: TermsType) {
        userController.setSession(terms)
    }

    override fun requestPhoneVerification(supportedOperation: String?): lm.m_2<PhoneVerificationResponse> {
        val request = verifyPhoneNumberUseCase.api.requestPhoneVerificationSms(supportedOperation).n(fn.a_2.a)
        return ym.l_2(request, mm.a_2.a())
    }

    override fun setConsent(forceRefresh: Boolean) = userController.setNewsletterOptIn(forceRefresh)

    /**
     * Each fetched account is also handed to sessionManager.updateAccount.
     */
    override fun getSettings(): lm.m_2<AccessToken> = userController.getAccount().g { sessionManager.updateAccount(it) }

    /**
     * Null unless the login state is LoggedIn and it carries a token.
     */
    override fun getAccessToken(): String? = (sessionManager.getLoginState() as? LoginState.LoggedIn)?.token?.value

    override fun updateProfile(consent: UserCommunicationConsent): lm.b_2 {
        return userController.updatePreferences(consent)
    }

    override fun getRefreshToken(): String {
        return authCoordinator.get().refreshToken()
    }

    override fun forgotPassword(profileId: String): lm.b_2 {
        return profilesController.switchProfile(profileId)
    }

    override fun logout() {
        // Writes the flag that isRegistered() reads.
        userStore.getPreferences().edit { putBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", true) }
    }

    override fun checkLogin(loginCredentials: String): lm.b_2 {
        return checkLoginUseCase.service.checkLogin(loginCredentials)
            .g(fn.a_2.a)
            .b(mm.a_2.a())
    }

    override fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        date: LocalDate?,
        gender: Gender,
    ) = userController.register(firstName, lastName, email, mobileNumber, date, gender)

    override fun deleteProfile(profileId: String): lm.b_2 {
        return profilesController.deleteProfile(profileId)
    }

    override fun editAccount(
        profileId: String,
        name: String,
        excludePlaybackIds: Boolean,
        ageLimit: String?,
        initialBuffer: String?,
    ): lm.b_2 {
        return profilesController.updateProfile(profileId, name, excludePlaybackIds, ageLimit, initialBuffer)
    }

    override fun setAutoLoginEnabled(behavior: Boolean) {
        // Shares its key with hasActiveSession(), which reads it back with a default of false.
        profilesStore.getPreferences().edit { putBoolean("KEY_REMEMBER_PROFILE_SELECTION", behavior) }
    }
    override fun getConsents(): lm.m_2<SubscriptionInfo> {
        return userController.currentUser
    }

    override suspend fun fetchToken() = authCoordinator.get().validToken()

    override fun getAgeLimit(excludePlaybackIds: Int?): Int? {
        return userController.mapErrorCode(excludePlaybackIds)
    }

    override fun getVerificationStatus(): lm.m_2<UserState> {
        return userController.accountDetails
    }

    override fun verifyPin(name: String, excludePlaybackIds: Boolean, ageLimit: String?, initialBuffer: String?): lm.b_2 {
        return profilesController.createProfile(name, excludePlaybackIds, ageLimit, initialBuffer)
    }

    override fun isPhoneVerified(): lm.m_2<Boolean> {
        return userController.logout()
    }

    override fun createAccount(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        mobileNumber: String,
        isForce: Boolean,
        optIn: Boolean,
        date: LocalDate?,
        gender: Gender,
        endExclusive: Long?,
    ): lm.m_2<UserDataState> {
        return userController.updateUser(firstName, lastName, email, password, mobileNumber, isForce, optIn, date, gender, null)
    }

    override fun getAccountData(): AccessType {
        // Falls back to NONE when not logged in or when there is no subscription.
        return getUserConsent()?.accessType ?: AccessType.NONE
    }

    override fun loginWithUsername(oldPassword: String, newPassword: String): lm.m_2<ErrorState> {
        return userController.login(oldPassword, newPassword)
    }

    override fun getParentalControlStatus(
        age: String,
        pin: String,
    ): lm.m_2<ParentalControlUserStatus> {
        return userController.getParentalControlStatus(age, pin)
    }

    override fun getUserConsent(): SubscriptionInfo? {
        // Null for any login state other than LoggedIn.
        return (sessionManager.getLoginState() as? LoginState.LoggedIn)?.subscription
    }

    override fun hasActiveSession() = profilesStore.getPreferences().getBoolean("KEY_REMEMBER_PROFILE_SELECTION", false)

    override fun getPhoneNumberState(): lm.h_2<ProfileState> {
        return userProfileStateUseCaseProvider.get().observeAuthState()
    }

    override fun sendPhoneVerificationCode(supportedOperation: String?): lm.m_2<PhoneVerificationResponse> {
        val verification = verifyPhoneNumberUseCase.api.verifySmsCode(supportedOperation).n(fn.a_2.a)
        val observed = ym.l_2(verification, mm.a_2.a())
        // The verified response is passed to onCodeVerified on the result of the code check.
        return ym.f_2(observed) { response -> verifyPhoneNumberUseCase.onCodeVerified(response) }
    }
}
