package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * The error body of a refused login, e.g. errorCode "WRONG_CREDENTIALS".
 */
@Serializable
class LoginResponseError(
    val errorCode: String = "",
    val description: String? = null,
) : LoginResponse()
