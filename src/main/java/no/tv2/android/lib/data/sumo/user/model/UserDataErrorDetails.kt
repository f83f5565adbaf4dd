package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * One field's error in a user error response.
 */
@Serializable
data class UserDataErrorDetails(
    val fieldName: UserFieldName,
    val errorCode: UserDataFieldErrorType,
    val description: String? = null,
)
