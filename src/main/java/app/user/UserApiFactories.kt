package app.user

import android.content.Context
import app.time.Clock
import javax.inject.Provider
import sumo.mappers.VerifySessionUseCase

/** The user controller's factory under the name SessionModule gives it. */
typealias UserApiFactory = UserController_Factory

/** [kind] 0: the session check on its timer (SessionController). */
class UserApiExtensionFactory(
    private val userController: Provider<*>,
    private val context: Provider<*>,
    private val clock: Provider<*>,
    private val verifySession: Provider<*>,
    private val sessionManager: Provider<*>,
    kind: Int,
) : Provider<UserApiExtension> {
    override fun get(): UserApiExtension = SessionController(
        userController.get() as UserApi, context.get() as Context, clock.get() as Clock,
        verifySession.get() as VerifySessionUseCase, sessionManager.get() as session.SessionManager,
    )
}
