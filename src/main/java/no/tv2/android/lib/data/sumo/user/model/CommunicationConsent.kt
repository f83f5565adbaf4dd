/*
 * Serializable record of per-channel communication consent flags; all five booleans lack defaults,
 * so JSON missing any key fails to decode.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunicationConsent(
    @SerialName("email") val email: Boolean,
    @SerialName("sms") val sms: Boolean,
    @SerialName("facebook") val facebook: Boolean,
    @SerialName("instagram") val instagram: Boolean,
    @SerialName("google") val google: Boolean
)
