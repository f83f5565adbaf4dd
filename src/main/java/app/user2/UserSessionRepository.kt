package app.user2

import `is`.UserCache
import app.session2.AuthState
import fr.Clock
import sumo.mappers.LoginUseCase
import sumo.mappers.UserLoginUseCase
import session.entities.AccessType
import session.entities.SubscriptionInfo
import session.entities.UserInfo

import app.user.state.LoginState
import app.user.state.UserDataState
import app.user.state.UserState
import io.reactivex.rxjava3.core.Single
import results.LoginResult

/**
 * Every dependency is a public property, so callers can reach each use case directly.
 */
class UserSessionRepository(
    val userStore: UserCache,
    val loginUseCase: LoginUseCase,
    val registerUseCase: UserLoginUseCase,
    val userRefreshUseCase: UserRefreshUseCase,
    val subscriptionUseCase: ProductsRepository,
    val clock: Clock,
) {

    /**
     * Loads the user's order and simple order, retrying up to two times, and maps them to a
     * logged-in state.
     */
    fun observeSubscriptionState(userInfo: UserInfo): Single<AuthState.LoggedIn> {
        val userId = userInfo.id
        // Both lookups use the same userId. The combine lambda builds the result from the first
        // value's name and end date and never reads the simple-order value.
        return subscriptionUseCase.productsService.getOrder(userId)
            .map { order -> ProductsRepository.SubscriptionNameAndEndDate(order.name, order.endDate) }
            .onErrorReturn { ProductsRepository.EMPTY_SUBSCRIPTION }
            .zipWith(subscriptionUseCase.productsService.getSimpleOrder(userId)) { subscription, _ ->
                DEFAULT_USER_INFO.copy(name = subscription.name, renewalDate = subscription.endDate)
            }
            .retry(2L)
            .onErrorReturn { DEFAULT_USER_INFO }
            .map { AuthState.LoggedIn(userInfo, it, clock.now()) }
            .doOnSuccess { userStore.update(it) }
    }

    /**
     * The session a sign-in leads to: once the service accepted the credentials (the token came
     * back on the answer), the user is fetched, then the subscription; a refusal carries the
     * service's error.
     */
    fun toSessionResult(loginResult: LoginResult): Single<AuthState> = when (loginResult) {
        is LoginResult.Success -> accountUseCase.fetch().flatMap { toSessionResult(it) }
        is LoginResult.Failure -> Single.just(
            AuthState.Refused(LoginState.NotLogged(loginResult.description.orEmpty(), loginResult.errorCode))
        )
    }

    /**
     * The session a registration leads to: signed in with the new user, or the registration's
     * errors.
     */
    fun toSessionResult(userDataState: UserDataState): Single<AuthState> = when (userDataState) {
        is UserDataState.Success -> observeSubscriptionState(userDataState.userInfo).map { it }
        is UserDataState.Error -> Single.just(AuthState.Refused(LoginState.NotLogged(), userDataState))
    }

    /**
     * The session for a fetched user: signed in with the subscription, or signed out.
     */
    fun toSessionResult(userState: UserState): Single<AuthState> = when (userState) {
        is UserState.Logged -> observeSubscriptionState(userState.userInfo).map { it }
        UserState.Idle -> Single.just(AuthState.LoggedOut)
    }

    // UserController's account fetch: GET user/ (toSessionResult then adds the subscription).
    val accountUseCase get() = this

    fun fetch(): Single<UserState> = userRefreshUseCase.refreshUser()

    init {
        // A stale cached session is refreshed with its subscription (UserRefreshUseCase.refreshSession).
        userRefreshUseCase.sessionResult = { toSessionResult(it) }
    }

    companion object {
        /**
         * Fallback for when nothing could be read: SVOD access, empty name, no renewal date, id 0
         * and no entitlements.
         */
        private val DEFAULT_USER_INFO = session.entities.SubscriptionInfo(
            accessType = AccessType.SVOD,
            name = "",
            renewalDate = null,
            id = 0,
            entitlements = emptyList(),
            entitlementPackages = emptyList(),
        )
    }
}
