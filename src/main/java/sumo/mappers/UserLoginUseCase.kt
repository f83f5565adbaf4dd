package sumo.mappers

import no.tv2.android.lib.data.sumo.user.model.LoginResponse

import app.mapping.LoginResponseMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Pairs UserService with the login response mapper and declares no methods.
 */
class UserLoginUseCase(
    val userService: UserService,
    val mapperLoginResponseToUserResult: LoginResponseMapper
) {
    // UserController's names: the service it calls and the mapping of its answer.
    val api get() = userService
    fun parse(response: LoginResponse) = mapperLoginResponseToUserResult.map(response)
}
