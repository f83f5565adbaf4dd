package sumo.mappers

import app.user.UserApi
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Carries both UserService and UserApi and declares no methods of its own.
 */
class UserControllerUseCase(
    val userService: UserService,
    val userController: UserApi
)
