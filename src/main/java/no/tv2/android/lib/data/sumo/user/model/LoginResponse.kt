package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * What the account service answers to a login, registration, user edit or password change:
 * callers tell success from failure by the subtype (UserService's mappers decode the error body).
 */
@Serializable
abstract class LoginResponse
