package sumo.mappers

import no.tv2.android.lib.data.sumo.user.model.LoginResponse

import app.mapping.LoginResultMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Pairs UserService with the login result mapper and declares no methods.
 */
class LoginUseCase(
    val userService: UserService,
    val mapperLoginResponseToLoginResult: LoginResultMapper
) {
    // UserController's names: the service it calls and the mapping of its answer.
    val api get() = userService
    fun parse(response: LoginResponse) = mapperLoginResponseToLoginResult.map(response)
}
