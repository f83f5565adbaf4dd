package sumo.mappers

import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Exposes the UserService it was given and adds no behaviour.
 */
class UserServiceHolder(val userService: UserService) {
    // AccountRepository's name for the service.
    val service get() = userService
}
