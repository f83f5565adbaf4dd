package no.tv2.android.lib.data.sumo.user.verifysession.model

import kotlinx.serialization.Serializable

/**
 * POST rest/user/session/verify: the session's status ("SESSION_NOT_AUTHENTICATED",
 * "STREAMKICKED_SESSION" or another for a valid one), the seconds until the next check and the
 * comma-separated ids of the clients that were kicked.
 */
@Serializable
data class VerifySessionResponse(
    val status: String? = null,
    val sessionVerifyInterval: Long = 60,
    val kickedClientIds: String = "",
)
