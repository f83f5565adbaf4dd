package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * The general error codes of the account service's user errors.
 */
@Serializable
enum class UserDataError {
    UNKNOWN_ERROR,
    INPUT_ERROR,
}
