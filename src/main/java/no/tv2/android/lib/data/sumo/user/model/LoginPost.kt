package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Body of POST rest/user/session: the e-mail (or user name) and the password.
 */
@Serializable
data class LoginPost(
    val username: String,
    val password: String,
)
