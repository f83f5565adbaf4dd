/*
 * Serializable error payload pairing an error code with an optional description.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

@Serializable
data class UserErrorGeneral(
    val errorCode: UserDataError,
    val description: String?,
)
