package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Sumo user password change success response data model
 */
@Serializable
class PasswordResponseSuccess : LoginResponse()
