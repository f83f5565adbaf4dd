package sumo.mappers

import app.mapping.LoginResultMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Pairs UserService with the login result mapper and declares no methods.
 */
class LoginUseCase(
    val userService: UserService,
    val mapperLoginResponseToLoginResult: LoginResultMapper
)
