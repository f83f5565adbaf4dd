/*
 * Checks the viewing session with the user service and turns the raw response into a SessionState
 * through the injected mapper.
 */
package sumo.mappers

import app.session2.SessionState as SessionVerification

import io.reactivex.rxjava3.core.Single

import app.mapping.VerifySessionResultMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * The mapping runs only when the service's Single emits; an error from the service passes through
 * unmapped, as RxJava's map does.
 */
class VerifySessionUseCase(
    val userService: UserService,
    val mapperVerifySessionResponseToVerifySessionResult: VerifySessionResultMapper
) {
    /**
     * Asks the account service whether the session still holds (SessionController's check).
     */
    fun verify(): Single<SessionVerification> =
        userService.verifyViewingSession().map { mapperVerifySessionResponseToVerifySessionResult.map(it) }
}
