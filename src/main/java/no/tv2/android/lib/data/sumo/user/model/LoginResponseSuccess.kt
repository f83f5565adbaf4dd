package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * A created session: the token goes on each later request (the Authorization header).
 */
@Serializable
class LoginResponseSuccess(
    val token: String,
    val userId: Long = 0,
) : LoginResponse()
