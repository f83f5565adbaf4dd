package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Body of PUT user/consent/.
 */
@Serializable
data class UserSelnoRioPost(val communicationConsent: CommunicationConsent)
