package sumo.mappers

import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Same shape as UserServiceHolder: one public UserService and nothing else.
 */
class UserServiceClient (val userService: UserService) {
    // UserController's name for the service.
    val api get() = userService
}
