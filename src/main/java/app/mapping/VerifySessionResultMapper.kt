package app.mapping

import app.session2.SessionState
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse

/**
 * Turns the answer to POST rest/user/session/verify into a [SessionState]: the two statuses that
 * end the session are compared exactly; any other, null included, means authenticated.
 */
class VerifySessionResultMapper {
    fun map(response: VerifySessionResponse): SessionState = when (response.status) {
        "SESSION_NOT_AUTHENTICATED" -> SessionState.Unauthenticated
        "STREAMKICKED_SESSION" -> SessionState.Kicked(
            response.sessionVerifyInterval,
            response.kickedClientIds.split(',').filter { it.isNotEmpty() },
        )
        else -> SessionState.Authenticated(response.sessionVerifyInterval)
    }
}
