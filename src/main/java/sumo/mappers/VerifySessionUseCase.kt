package sumo.mappers

import app.mapping.VerifySessionResultMapper
import no.tv2.android.lib.data.sumo.user.UserService

/**
 * Pairs UserService with the session verification mapper and has no methods.
 */
class VerifySessionUseCase(
    val userService: UserService,
    val mapperVerifySessionResponseToVerifySessionResult: VerifySessionResultMapper
)
