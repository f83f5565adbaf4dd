/*
 * Serializable LoginResponse subtype carrying an error code, an optional description and a list of
 * error details.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
class UserErrorResponse(
    val details: List<UserDataErrorDetails>,
    val errorCode: UserDataError,
    val description: String?,
) : LoginResponse()
