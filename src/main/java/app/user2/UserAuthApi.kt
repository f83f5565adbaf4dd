/*
 * Holds the user service and returns it from api on each read, so both names give the same
 * instance.
 */
package app.user2

import app.mapping.EditPasswordResponseMapper
import app.mapping.LoginResponseMapper
import no.tv2.android.lib.data.sumo.user.UserService

class UserAuthApi(
    val userService: UserService,
    mapperLoginResponseToUserResult: LoginResponseMapper,
    mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
) {
    // UserController's name for the service.
    val api get() = userService
}
