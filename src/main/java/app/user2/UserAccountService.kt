package app.user2

import app.mapping.EditPasswordResponseMapper
import app.mapping.LoginResponseMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Unlike UserAuthApi, this keeps both mappers as public properties.
 */
class UserAccountService(
    val userService: UserService,
    val mapperLoginResponseToUserResult: LoginResponseMapper,
    val mapperEditPasswordResponseToEditPasswordResult: EditPasswordResponseMapper,
)
