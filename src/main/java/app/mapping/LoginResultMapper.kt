/*
 * Reduces a login answer to success, or to a failure that holds the service's error code and
 * description.
 */
package app.mapping

import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.LoginResponseError
import no.tv2.android.lib.data.sumo.user.model.LoginResponseSuccess
import results.LoginResult

/**
 * Turns the answer to POST rest/user/session into a [LoginResult].
 */
class LoginResultMapper {
    /**
     * Only LoginResponseSuccess and LoginResponseError are accepted; any other LoginResponse
     * subtype throws IllegalArgumentException instead of being mapped.
     */
    fun map(response: LoginResponse): LoginResult = when (response) {
        is LoginResponseSuccess -> LoginResult.Success
        is LoginResponseError -> LoginResult.Failure(response.errorCode, response.description)
        else -> throw IllegalArgumentException("loginResponse must be instance of LoginResponseSuccess or LoginResponseError")
    }
}
