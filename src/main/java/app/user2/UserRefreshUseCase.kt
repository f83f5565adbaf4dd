package app.user2

import app.mapping.UserProfileMapper
import app.user.state.UserState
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
    fun refreshUser(): lm.m_2<UserState> {
        // The mapping step comes after the other steps in the chain, so it only sees the final
        // response.
        return userService.user()
            .n(fn.a_2.a)
            .j(2L)
            .g { response -> mapperUserResponseToUserRefreshResult.map(response) }
    }
}
