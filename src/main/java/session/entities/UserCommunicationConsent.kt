/*
 * Holds one serializable yes/no consent flag per communication channel; no field has a default, so
 * every flag must be supplied.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.UserCommunicationConsent")
data class UserCommunicationConsent(
    val email: Boolean,
    val sms: Boolean,
    val facebook: Boolean,
    val instagram: Boolean,
    val google: Boolean,
)
