/*
 * Drives the user's login state and pushes every outcome into SessionManager. start restores a
 * cached session, and login, registration and account edits run through injected use cases.
 * Authenticated results pass through handleAuthChange, which marks the session logged in and
 * schedules periodic user and subscription refreshes; any other result marks it logged out.
 * refreshInterval comes from a config stream and is shared by the freshness check and the
 * scheduler. Methods that change terms or consent copy the logged-in user, save it to the cache
 * with the current time and republish it to SessionManager.
 */
package app.user

import auth3.Auth0AuthHandler
import auth3.AuthCoordinator
import app.state2.Clearable
import authstorage.AuthStorage
import app.session2.UserRefreshInterval
import app.session2.AuthState as UserSessionResult
import sumo.mappers.ClockHolder
import sumo.mappers.ConfigRefreshUseCase
import sumo.mappers.UserServiceClient
import app.error.ErrorListener
import session.entities.SubscriptionInfo
import session.entities.UserCommunicationConsent
import api.NetworkSettings
import app.user.state.LoginState
import app.user.state.ErrorState as PasswordChangeState
import app.user.state.TermsType
import app.user.state.UserDataState
import app.user.state.UserState
import app.session.SessionManager
import profile.state.LoginState as SessionState
import cache.UserCache
import app.time.Clock
import app.user2.UserAccountService
import app.user2.UserAuthApi
import app.user2.UserRefreshUseCase
import app.user2.UserServiceWrapper
import app.user2.UserSessionRepository
import app.user2.UserStateHolder

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.LocalDate

import java.util.concurrent.TimeUnit

import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import no.tv2.android.lib.data.sumo.user.model.Gender

import timber.log.Timber

class UserController(
    private val userStore: UserCache,
    private val persistentCookies: Clearable,
    private val authentication: AuthStorage,
    private val userCachedUseCase: UserStateHolder,
    private val userRefreshUseCase: UserRefreshUseCase,
    private val loginRegisterUseCase: UserSessionRepository,
    private val userEditUseCase: UserAccountService,
    private val userSelnoRioUseCase: UserServiceWrapper,
    private val pinUseCase: UserAuthApi,
    private val logoutUseCase: UserServiceClient,
    private val refreshIntervalUseCase: ClockHolder,
    private val getUserRefreshIntervalsUseCase: ConfigRefreshUseCase,
    private val sessionManager: SessionManager,
    private val clock: Clock,
    private val networkState: NetworkSettings,
    private val authCoordinator: AuthCoordinator,
    private val authState: ErrorListener?
) : UserApi {

    private var startDisposable: Disposable = Disposable.disposed()
    private var refreshDisposable: Disposable = Disposable.disposed()
    private var observerDisposable: Disposable = Disposable.disposed()
    /**
     * Replaced by start's config subscription; isRefreshFresh and scheduleRefresh read it when
     * they run, so a change affects only the next check or schedule.
     */
    private var refreshInterval = UserRefreshInterval.DEFAULT

    override fun start() {
        // Runs only while the config subscription is disposed, so it does nothing after a first
        // start until stop is called.
        if (startDisposable.isDisposed) {
            sessionManager.stateListeners().register(authCoordinator)
            observerDisposable.dispose()
            // Restores the session: after the coordinator initializes, the cached state is read,
            // and a LoggedIn state older than the shorter refresh interval is refreshed from the
            // server before handleAuthChange applies it.
            observerDisposable = authCoordinator
                .initialize()
                .flatMap { userCachedUseCase.observe() }
                .flatMap { cached ->
                    // A cached session that is too old is refreshed before it is used
                    if (cached is UserSessionResult.LoggedIn && !isRefreshFresh(cached.timeStampLastUpdate)) {
                        userRefreshUseCase.refreshSession()
                    } else {
                        Single.just(cached)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleAuthChange(it) },
                    { error ->
                        Timber.e(error)
                        // Any failure in the restore chain marks the session logged out.
                        sessionManager.setLoggedOut()
                    }
                )

            // An error in the config stream emits DEFAULT once and ends the subscription; values
            // equal to the current interval are filtered out before assignment.
            startDisposable = getUserRefreshIntervalsUseCase
                .repository
                .observeConfig()
                .map { getUserRefreshIntervalsUseCase.toRefreshInterval(it) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { UserRefreshInterval.DEFAULT }
                .filter { it != refreshInterval }
                .subscribe(
                    { refreshInterval = it },
                    Timber::e
                )
        }
    }

    override fun stop() {
        startDisposable.dispose()
        refreshDisposable.dispose()
        observerDisposable.dispose()
    }

    override fun getAuthToken(usernameOrEmail: String, password: String): Single<LoginState> {
        // The check runs at call time, so with Auth0AuthHandler the method throws instead of
        // returning a failed Single.
        if(authCoordinator.strategy is Auth0AuthHandler) {
            throw IllegalStateException("Login with username and password is not supported when using Auth0")
        }

        // Logging-in is set before the request is subscribed; a failed request or parse resets the
        // session to logged out through doOnError.
        sessionManager.setLoggingIn()
        val loginUseCase = loginRegisterUseCase.loginUseCase
        return loginUseCase
            .api
            .login(usernameOrEmail, password)
            .map { loginUseCase.parse(it) }
            .flatMap { loginRegisterUseCase.toSessionResult(it) }
            .doOnError { sessionManager.setLoggedOut() }
            .map { result ->
                handleAuthChange(result)
                // handleAuthChange runs inside the chain, so SessionManager is updated before the
                // caller gets the login state; the authentication flag is written only after the
                // success is delivered.
                result.loginState
            }
            .doAfterSuccess { authentication.setLoggedIn(it is LoginState.Logged) }
    }

    override fun register(
        name: String,
        username: String,
        password: String,
        zip: String,
        dateOfBirth: LocalDate,
        gender: Gender
    ): Single<UserDataState> {
        // Goes through userEditUseCase and caches only a Success result, stamped with the current
        // time; SessionManager is not changed here.
        return userEditUseCase
            .api
            .userEdit(name, username, password, zip, dateOfBirth, gender.name)
            .map { userEditUseCase.parse(it) }
            .doOnSuccess { state ->
                if (state is UserDataState.Success) {
                    userStore.saveUser(state.data, clock.now())
                }
            }
    }

    override fun updateUser(
        name: String,
        username: String,
        password: String,
        currentPassword: String,
        zipCode: String,
        newsletterOptIn: Boolean,
        smsOptIn: Boolean,
        dateOfBirth: LocalDate?,
        gender: Gender,
        mobileNumber: Long?
    ): Single<UserDataState> {
        // Unlike register, the result is turned into a session result and applied through
        // handleAuthChange, so a result that is not logged in logs the session out.
        val registerUseCase = loginRegisterUseCase.registerUseCase
        return registerUseCase
            .api
            .register(name, username, password, currentPassword, zipCode, newsletterOptIn, smsOptIn, dateOfBirth, gender.name, mobileNumber)
            .map { registerUseCase.parse(it) }
            .flatMap { loginRegisterUseCase.toSessionResult(it) }
            .doOnError { sessionManager.setLoggedOut() }
            .map { result ->
                handleAuthChange(result)
                result.userDataState
            }
    }

    override fun getCurrentUser(): Single<SubscriptionInfo> {
        // Only a LoggedIn session has userInfo to query; on success the subscription is also
        // stored in SessionManager, and any other state yields a failed Single without a request.
        return when (val session = sessionManager.state()) {
            is SessionState.LoggedIn -> {
                loginRegisterUseCase
                    .observeSubscriptionState(session.userInfo)
                    .doOnSuccess { sessionManager.setSubscription(it) }
                    .map { it.subscriptionInfo }
            }
            else -> Single.error(IllegalStateException("sessionManager.currentState() must be SessionState.LoggedIn"))
        }
    }

    override fun getAccountDetails(): Single<UserState> {
        // Both flags are set before the fetch and both are reverted on error; after success the
        // authentication flag reflects whether the state is UserState.Logged.
        authentication.setLoggedIn(true)
        sessionManager.setLoggingIn()
        return loginRegisterUseCase
            .accountUseCase
            .fetch()
            .flatMap { loginRegisterUseCase.toSessionResult(it) }
            .doOnError {
                authentication.setLoggedIn(false)
                sessionManager.setLoggedOut()
            }
            .map { result ->
                handleAuthChange(result)
                result.userState
            }
            .doAfterSuccess { authentication.setLoggedIn(it is UserState.Logged) }
    }

    /**
     * Refreshes the user without touching SessionManager; only the authentication flag follows the
     * result.
     */
    override fun getAccount(): Single<UserState> {
        return userRefreshUseCase
            .refreshUser()
            .doOnSuccess { authentication.setLoggedIn(it is UserState.Logged) }
    }

    override fun login(currentPassword: String, newPassword: String): Single<PasswordChangeState> {
        // Sends editPassword and returns the parsed PasswordChangeState; neither the cached user
        // nor the session changes.
        return userEditUseCase
            .api
            .editPassword(currentPassword, newPassword)
            .map { userEditUseCase.parsePasswordChange(it) }
    }

    override fun logout(): Single<Boolean> {
        sessionManager.setLoggingOut()
        // With Auth0AuthHandler no server call is made. Otherwise the call is retried twice, three
        // attempts in total, and a final error is logged and mapped to false. The Single therefore
        // always succeeds, and logoutInternally runs in both cases.
        return if (authCoordinator.strategy is Auth0AuthHandler) {
            Single.just(true)
        } else {
            logoutUseCase
                .api.logout().retry(2)
                .doOnError { Timber.e(it) }
                .map { true }
                .onErrorReturn { false }
        }.doOnSuccess { logoutInternally() }
    }

    override fun setSession(termsUpdateType: TermsType) {
        // Does nothing unless logged in.
        val loggedInUser = sessionManager.state() as? SessionState.LoggedIn ?: return

        val newUser = when (termsUpdateType) {
            // Play clears hasNewPlayTermsToSign; every other TermsType clears
            // isGeneralTermsUpdated.
            TermsType.Play -> loggedInUser.userInfo.copy(hasNewPlayTermsToSign = false)
            else -> loggedInUser.userInfo.copy(isGeneralTermsUpdated = false)
        }

        userStore.saveUser(newUser, clock.now())

        sessionManager.setUser(newUser, loggedInUser.subscriptionInfo)
    }

    override fun setNewsletterOptIn(checked: Boolean): Completable = userSelnoRioUseCase
        .api
        .userConsentTargetedAdsEdit(checked)
        .doOnComplete {
            // Runs only after the server accepts the consent change; if the user is no longer
            // logged in by then, only the server side changes.
            val loggedInUser = sessionManager.state() as? SessionState.LoggedIn ?: return@doOnComplete
            val newUser = loggedInUser.userInfo.copy(targetedAdsConsent = checked)
            userStore.saveUser(newUser, clock.now())
            sessionManager.setUser(newUser, loggedInUser.subscriptionInfo)
        }

    override fun updatePreferences(userCommunicationConsent: UserCommunicationConsent): Completable =
        userSelnoRioUseCase.api.userConsentEdit(userCommunicationConsent.translate()).doOnComplete {
            val loggedInUser = sessionManager.state() as? SessionState.LoggedIn ?: return@doOnComplete
            val newUser = loggedInUser.userInfo.copy(communicationConsent = userCommunicationConsent)
            userStore.saveUser(newUser, clock.now())
            sessionManager.setUser(newUser, loggedInUser.subscriptionInfo)
        }

    override fun mapErrorCode(byCode: Int?): Int? {
        // A missing subscription or a logged-out session gives 0, which counts as no value below.
        val subscriptionErrorCode = (sessionManager.state() as? SessionState.LoggedIn)
            ?.subscriptionInfo
            ?.maxConcurrentStreams ?: 0

        // For example, byCode 5 with 3 streams gives 3, byCode 5 with 0 gives 5, null with 3 gives
        // 3, and null with 0 gives null.
        return byCode?.let {
            if (subscriptionErrorCode != 0) {
                minOf(subscriptionErrorCode, it)
            } else it
        } ?: if (subscriptionErrorCode != 0) subscriptionErrorCode else null
    }

    override fun clearSession() {
        // Only for a logged-in user: marks that general terms must be updated, then saves and
        // republishes the user.
        val loggedInUser = sessionManager.state() as? SessionState.LoggedIn ?: return

        val newUser = loggedInUser.userInfo.copy(needsGeneralTermsUpdate = true)

        userStore.saveUser(newUser, clock.now())

        sessionManager.setUser(newUser, loggedInUser.subscriptionInfo)
    }

    override fun getParentalControlStatus(
        action: String,
        pin: String
    ): Single<ParentalControlUserStatus> {
        return pinUseCase.api.setPin(action, pin)
    }

    private fun isRefreshFresh(timeStamp: Long): Boolean {
        // Fresh means younger than the shorter interval: with 10 and 30 minutes, data 12 minutes
        // old is stale, so start refreshes it; a timestamp ahead of the clock gives a negative age
        // and counts as fresh.
        val time = clock.now() - timeStamp

        return time < minOf(refreshInterval.foregroundInMillis, refreshInterval.backgroundInMillis)
    }

    private fun logoutInternally() {
        Timber.tag("UserController").d("logoutInternally")
        // The refresh loop is stopped before cookies, cached preferences and credentials are
        // cleared, so no scheduled refresh runs during cleanup.
        refreshDisposable.dispose()
        persistentCookies.clear()
        userStore.getPreferences().edit().clear().apply()
        authCoordinator.setCredentials(null)
        sessionManager.setLoggedOut()
    }

    private fun handleAuthChange(userState: UserSessionResult) {
        when (userState) {
            is UserSessionResult.LoggedIn -> {
                sessionManager.setLoggedIn(userState.userInfo, userState.subscriptionInfo)
                // Each login restarts the refresh schedule from the session's last update time.
                scheduleRefresh(userState.timeStampLastUpdate)
            }
            else -> {
                // Every result that is not LoggedIn clears the authentication flag as well as the
                // session.
                authentication.setLoggedIn(false)
                sessionManager.setLoggedOut()
            }
        }
    }

    private fun scheduleRefresh(lastRefreshInMillis: Long) {
        // Only one refresh loop exists; a new schedule replaces the old one.
        refreshDisposable.dispose()

        val interval = refreshInterval
        // First delay is what remains of the foreground interval, floored at zero: with 15 minutes
        // and an update 10 minutes ago, the first refresh comes in 5 minutes and then every 15;
        // data 20 minutes old refreshes at once.
        val timeUntilRefresh =
            interval.foregroundInMillis - (refreshIntervalUseCase.clock.now() - lastRefreshInMillis)

        refreshDisposable = Observable
            .interval(
                timeUntilRefresh.coerceAtLeast(0L),
                interval.foregroundInMillis,
                TimeUnit.MILLISECONDS,
                Schedulers.io()
            )
            .toFlowable(BackpressureStrategy.DROP)
            .switchMapSingle { userRefreshUseCase.refreshUser() }
            .filter { it is UserState.Logged }
            .map { (it as UserState.Logged).userInfo }
            .switchMapSingle { loginRegisterUseCase.observeSubscriptionState(it) }
            .doOnNext { sessionManager.setSubscription(it) }
            .subscribe(
                { },
                Timber.tag("UserController")::e
            )
    }

    /**
     * Arguments are positional, so they must follow CommunicationConsent's constructor order.
     */
    private fun UserCommunicationConsent.translate() = CommunicationConsent(
        email,
        sms,
        facebook,
        instagram,
        google
    )
}
