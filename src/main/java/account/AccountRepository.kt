/*
 * AccountRepository fulfils UserService2 by passing each call to a profile API, a user API,
 * use-case holders, the session manager or two preference caches, and mostly returns their Rx
 * types unchanged. Some network calls are subscribed on the io scheduler, and some are also
 * observed on the Android main thread. Reads from the session wait for the first present value on
 * a session stream, or check whether the current login state is LoggedIn. Two boolean preference
 * flags are shared in pairs: logout writes the flag that isRegistered reads, and
 * setAutoLoginEnabled writes the flag that hasActiveSession reads. Provider and Lazy dependencies
 * are fetched again inside each method that uses them.
 */
package account

import androidx.core.content.edit
import app.auth.api.PinAuthApi
import auth3.Auth0AuthHandler
import auth3.AuthCoordinator
import cache.ProfilesCache
import cache.UserCache
import app.config.Config
import credentials.CheckLoginUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.observable.ObservableCombineLatest
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider
import sumo.mappers.UserControllerUseCase
import entities.AccessToken
import session.entities.AccessType
import session.entities.SubscriptionInfo
import session.entities.UserCommunicationConsent
import entities.UserProfile
import profile.state.LoginState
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
import app.user.accountDetails
import app.user.currentUser
import java.time.LocalDate

/**
 * The constructor only stores its dependencies and does no work, so nothing is called on them
 * until a method runs.
 */
class AccountRepository(
    private val profilesController: ProfileService,
    private val userController: UserApi,
    private val forgotPasswordUseCase: UserServiceHolder,
    private val verifyPhoneNumberUseCase: UserControllerUseCase,
    private val userProfileStateUseCaseProvider: Provider<AuthStateRepository>,
    private val configUserProfileStateUseCaseProvider: Provider<ConfigAndProfileHolder>,
    private val checkLoginUseCase: CheckLoginUseCase,
    private val userStore: UserCache,
    private val sessionManager: SessionManager,
    private val profilesStore: ProfilesCache,
    private val authCoordinator: dagger.Lazy<AuthCoordinator>,
    private val pinAuthApi: PinAuthApi?,
) : UserService2 {

    override fun loginWithEmail(username: String, password: String) = userController.getAuthToken(username, password)

    /**
     * The answer comes only from the runtime type of the coordinator's current auth handler and
     * not from session state, and it is checked again on every call.
     */
    override fun isLoggedIn() = authCoordinator.get().authHandler is Auth0AuthHandler

    override fun getProfile(): Single<UserProfile> {
        // Empty Optionals are skipped until one holds a profile, and the Single then completes
        // with that profile; if the stream ends before that, firstOrError signals
        // NoSuchElementException.
        return sessionManager.observeSession()
            .filter { it.isPresent }
            .map { it.get() }
            .firstOrError()
    }

    override fun getUserInfo(): Observable<ConfigUserProfileState> {
        // The holder comes from the provider on each call, and its config and profile streams are
        // taken from that same holder.
        val configAndProfileHolder = configUserProfileStateUseCaseProvider.get()

        val configObservable = configAndProfileHolder.config.observeConfig()
        val userServiceObservable = configAndProfileHolder.userService.observeProfile()

        // Emits a new state whenever either the config or the profile state changes
        val combiner = Functions.toFunction<Config, ProfileState, ConfigUserProfileState> { config, profileState ->
            ConfigUserProfileState(config, profileState)
        }
        // The combine emits nothing until both the config and the profile stream have emitted
        // once, and after that it pairs the latest values on each emission from either stream.
        val bufferSize = Flowable.bufferSize()
        val sources = arrayOf<ObservableSource<out Any>>(configObservable, userServiceObservable)
        // verifyPositive throws IllegalArgumentException if the configured buffer size is not
        // positive, so the operator is never built with a bad queue size.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // The null argument means the sources come from the array. The prefetch is twice the
        // buffer size (for example, 128 becomes 256). Because delayError is false, an error from
        // either source ends the combined stream at once.
        return ObservableCombineLatest<Any, ConfigUserProfileState>(sources, null, combiner, bufferSize shl 1, false)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only the subscription is moved to io, with no observeOn, so results arrive on whichever
     * thread the service emits on.
     */
    override fun getPostStatus(email: String) = forgotPasswordUseCase.service.forgotPassword(email)
        .subscribeOn(Schedulers.io())

    /**
     * The key is false until logout has run once, and after that it stays true.
     */
    override fun isRegistered() =
        userStore.getPreferences().getBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", false)

    override suspend fun updateUser(terms: TermsType) {
        userController.setSession(terms)
    }

    override fun requestPhoneVerification(supportedOperation: String): Single<PhoneVerificationResponse> {
        // The SMS request is subscribed on io, and its result is delivered on the main thread.
        val request = verifyPhoneNumberUseCase.api.requestPhoneVerificationSms(supportedOperation).subscribeOn(Schedulers.io())
        return request.observeOn(AndroidSchedulers.mainThread())
    }

    override fun setConsent(forceRefresh: Boolean) = userController.setNewsletterOptIn(forceRefresh)

    /**
     * On success the session manager is updated with the returned token before the downstream
     * subscriber receives it, and on error no update is made.
     */
    override fun getSettings(): Single<AccessToken> = userController.getAccount().doOnSuccess { sessionManager.updateAccount(it) }

    /**
     * A leading "Bearer " prefix is removed, so "Bearer abc" becomes "abc". The result is "" when
     * the user is not logged in or the token is null.
     */
    override fun getAccessToken(): String = (sessionManager.getLoginState() as? LoginState.LoggedIn)?.let { sessionManager.getSession().token?.removePrefix("Bearer ") }.orEmpty()

    override fun updateProfile(consent: UserCommunicationConsent): Completable {
        return userController.updatePreferences(consent)
    }

    override fun getRefreshToken(): String? {
        return authCoordinator.get().refreshToken()
    }

    override fun forgotPassword(profileId: String): Completable {
        // The profile id goes to switchProfile unchanged, and its Completable is returned as is.
        return profilesController.switchProfile(profileId)
    }

    override fun logout() {
        // The edit block writes the shared flag that isRegistered reads, and it always writes
        // true.
        userStore.getPreferences().edit { putBoolean("KEY_WAS_KIDS_PROFILE_EVER_SELECTED", true) }
    }

    override fun checkLogin(loginCredentials: String): Completable {
        // The login check runs on io, and its completion or error is delivered on the main thread.
        return checkLoginUseCase.service.checkLogin(loginCredentials)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun registerUser(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        date: LocalDate,
        gender: Gender,
    ) = userController.register(firstName, lastName, email, mobileNumber, date, gender)

    override fun deleteProfile(profileId: String): Completable {
        return profilesController.deleteProfile(profileId)
    }

    override fun editAccount(
        profileId: String,
        name: String,
        excludePlaybackIds: Boolean,
        ageLimit: String?,
        initialBuffer: String?,
    ): Completable {
        return profilesController.updateProfile(profileId, name, excludePlaybackIds, ageLimit, initialBuffer)
    }

    override fun setAutoLoginEnabled(behavior: Boolean) {
        // The value written here is what hasActiveSession returns later.
        profilesStore.getPreferences().edit { putBoolean("KEY_REMEMBER_PROFILE_SELECTION", behavior) }
    }
    override fun getConsents(): Single<SubscriptionInfo> {
        return userController.currentUser
    }

    override suspend fun fetchToken() = authCoordinator.get().validToken()

    override fun getAgeLimit(excludePlaybackIds: Int?): Int? {
        // The nullable value goes to mapErrorCode unchanged, and the nullable result comes back as
        // is.
        return userController.mapErrorCode(excludePlaybackIds)
    }

    override fun getVerificationStatus(): Single<UserState> {
        return userController.accountDetails
    }

    override fun verifyPin(name: String, excludePlaybackIds: Boolean, ageLimit: String?, initialBuffer: String?): Completable {
        return profilesController.createProfile(name, excludePlaybackIds, ageLimit, initialBuffer)
    }

    override fun isPhoneVerified(): Single<Boolean> {
        // The Boolean Single returned here comes straight from userController.logout().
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
        gender: Gender?,
        endExclusive: Long?,
    ): Single<UserDataState> {
        // A null gender is sent as Gender.UNKNOWN, endExclusive is not passed on, and the final
        // argument is always null.
        return userController.updateUser(firstName, lastName, email, password, mobileNumber, isForce, optIn, date, gender ?: Gender.UNKNOWN, null)
    }

    override fun getAccountData(): AccessType {
        // AccessType.NONE is returned when the user is not logged in or the subscription has no
        // access type.
        return getUserConsent()?.accessType ?: AccessType.NONE
    }

    override fun loginWithUsername(oldPassword: String, newPassword: String): Single<ErrorState> {
        return userController.login(oldPassword, newPassword)
    }

    override fun getParentalControlStatus(
        age: String,
        pin: String,
    ): Single<ParentalControlUserStatus> {
        return userController.getParentalControlStatus(age, pin)
    }

    override fun getUserConsent(): SubscriptionInfo? {
        // The result is null unless the current login state is LoggedIn, and then it is that
        // state's subscription.
        return (sessionManager.getLoginState() as? LoginState.LoggedIn)?.subscription
    }

    /**
     * The result is false until setAutoLoginEnabled has written the key.
     */
    override fun hasActiveSession() = profilesStore.getPreferences().getBoolean("KEY_REMEMBER_PROFILE_SELECTION", false)

    override fun getPhoneNumberState(): Observable<ProfileState> {
        // A new repository is taken from the provider on each call, and its auth-state stream is
        // returned without threading changes.
        return userProfileStateUseCaseProvider.get().observeAuthState()
    }

    override fun sendPhoneVerificationCode(supportedOperation: String): Single<PhoneVerificationResponse> {
        val verification = verifyPhoneNumberUseCase.api.verifySmsCode(supportedOperation).subscribeOn(Schedulers.io())
        val observed = verification.observeOn(AndroidSchedulers.mainThread())
        // doOnSuccess comes after observeOn, so onCodeVerified runs on the main thread before the
        // subscriber gets the response, and it is skipped when verification fails.
        return observed.doOnSuccess { response -> verifyPhoneNumberUseCase.onCodeVerified(response) }
    }

    // The profile editor's options, from the signed-in session's profiles.
    override fun getProfileOptions(): Single<session.entities.ProfileOptions> =
        sessionManager.observeState()
            .map { java.util.Optional.ofNullable(((it as? profile.state.LoginState.LoggedIn)?.profileState as? profile.state.ProfileState.Logged)?.profileData) }
            .filter { it.isPresent }
            .map { it.get() }
            .firstOrError()
            .map { data ->
                session.entities.ProfileOptions(
                    data.config.colorsApi, data.config.colors,
                    data.config.avatars.map { session.entities.ProfileAvatar(it.id, it.imageUrl) }, data.profiles,
                )
            }
}
