package sumo.mappers

import app.mapping.LoginResponseMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Pairs UserService with the login response mapper and declares no methods.
 */
class UserLoginUseCase(
    val userService: UserService,
    val mapperLoginResponseToUserResult: LoginResponseMapper
)
