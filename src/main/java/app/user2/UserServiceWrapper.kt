package app.user2

import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Only holds the user service for whatever is given this wrapper.
 */
class UserServiceWrapper(
    val userService: UserService,
) {
    // UserController's name for the service.
    val api get() = userService
}
