package app.mapping

import app.user.state.ErrorState
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

/**
 * Maps the answer to a password change: success is Idle; an error keeps the new-password details
 * in myGameErrors and the old-password details in playErrors, and drops the others.
 */
class EditPasswordResponseMapper {
    fun map(response: LoginResponse): ErrorState = when (response) {
        is PasswordResponseSuccess -> ErrorState.Idle
        is UserErrorResponse -> ErrorState.Error(UserErrorGeneral(response.errorCode, response.description)).also { error ->
            response.details.forEach {
                when (it.fieldName) {
                    UserFieldName.NEWPASSWORD -> error.myGameErrors.add(it)
                    UserFieldName.OLDPASSWORD -> error.playErrors.add(it)
                    else -> Unit
                }
            }
        }
        else -> throw IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse")
    }
}
