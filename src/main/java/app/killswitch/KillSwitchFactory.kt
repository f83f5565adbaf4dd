/*
 * Builds a fresh AuthCoordinator on each get() from four providers, resolving the storage and the
 * error listener at that moment.
 */
package app.killswitch

import app.auth.api.PinAuthApi
import app.error.ErrorListener
import app.user.UserApi
import auth3.AuthCoordinator
import authstorage.AuthStorage
import javax.inject.Provider

/** [kind] 1: the coordinator of the session's token and its sign-in handlers. */
class KillSwitchFactory(
    private val authStorage: Provider<*>,
    private val pinAuthApi: Provider<*>,
    private val userController: Provider<*>,
    private val errorListener: Provider<*>,
    kind: Int,
) : Provider<Any> {
    /**
     * The PIN API and user API are wrapped in lambdas, so their providers are only asked when the
     * coordinator invokes them.
     */
    override fun get(): Any = AuthCoordinator(
        authStorage.get() as AuthStorage,
        { pinAuthApi.get() as PinAuthApi? },
        { userController.get() as UserApi },
        errorListener.get() as ErrorListener?,
    )
}
