/*
 * Bundles the user service with two response mappers; parse and parsePasswordChange each hand a
 * LoginResponse straight to one mapper and return what it maps.
 */
package app.user2

import no.tv2.android.lib.data.sumo.user.model.LoginResponse

import app.mapping.EditPasswordResponseMapper
import app.mapping.LoginResponseMapper
import no.tv2.android.lib.data.sumo.user.UserService

class UserAccountService(
    val userService: UserService,
    val mapperLoginResponseToUserResult: LoginResponseMapper,
    val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
) {
    // UserController's names: the service it calls and the mapping of its answers.
    val api get() = userService
    fun parse(response: LoginResponse) = mapperLoginResponseToUserResult.map(response)
    /**
     * The password-edit mapper is also fed a LoginResponse, so a password change answer is read as
     * a login response.
     */
    fun parsePasswordChange(response: LoginResponse) = mapperEditPasswordResponseToEditPasswordResult.map(response)
}
