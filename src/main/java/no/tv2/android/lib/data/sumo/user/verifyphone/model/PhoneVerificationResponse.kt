package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.Serializable

/**
 * The result of a phone verification step.
 */
sealed class PhoneVerificationResponse {
    object Success : PhoneVerificationResponse()

    @Serializable
    data class Error(val errorCode: String = "", val description: String? = null) : PhoneVerificationResponse()
}
