package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * What is wrong with one field of a user error response (UserDataErrorDetails.errorCode).
 */
@Serializable
enum class UserDataFieldErrorType {
    UNKNOWN_ERROR,
    INVALID,
    ALREADY_USED,
}
