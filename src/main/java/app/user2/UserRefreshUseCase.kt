package app.user2

import app.mapping.UserProfileMapper
import app.user.state.UserState
import app.session2.AuthState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * The mapper turns the service's user response into a UserState.
 */
class UserRefreshUseCase(
    val userService: UserService,
    val mapperUserResponseToUserRefreshResult: UserProfileMapper,
) {

    /**
     * Fetches the current user from [userService], retrying up to two times, and maps the
     * response to a [UserState].
     *
     * @return A stream emitting the resulting [UserState].
     */
    fun refreshUser(): Single<UserState> {
        // The mapping step comes after the other steps in the chain, so it only sees the final
        // response.
        return userService.user()
            .subscribeOn(Schedulers.io())
            .retry(2L)
            .map { response -> mapperUserResponseToUserRefreshResult.map(response) }
    }

    // Set by the UserSessionRepository that shares this use case: a fetched user with its
    // subscription.
    internal var sessionResult: ((UserState) -> Single<AuthState>)? = null

    /**
     * A fresh session for a stale cached one: the user is fetched again, then its subscription.
     */
    fun refreshSession(): Single<AuthState> = refreshUser().flatMap { state ->
        sessionResult?.invoke(state) ?: Single.just(if (state is UserState.Logged) AuthState.Error() else AuthState.LoggedOut)
    }
}
