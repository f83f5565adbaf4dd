/*
 * Acts as the session store by passing each token call to a swappable `strategy`. The strategy is
 * either a `StoredAuthHandler` backed by local storage or an `AuthHandlerAuth0` backed by the PIN
 * API. The coordinator picks one at construction. `upgradeStrategy` moves from stored to Auth0
 * when a token is missing, a refresh fails or the user logs out. `validUserAfterMigrationIfNeeded`
 * carries a stored token over to Auth0 and then switches handlers. Every method reads or replaces
 * the same `strategy` field.
 */
package auth3

import app.error.ErrorListener
import app.session3.SessionStore
import app.user.UserApi
import logging.AppLogger
import app.auth.api.PinAuthApi as Auth0Api
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.internal.auth.domain.entities.AuthException
import authstorage.AuthStorage

class AuthCoordinator(
        private val authStorage: AuthStorage,
        auth0Provider: dagger.Lazy<Auth0Api?>,
        private val userController: dagger.Lazy<UserApi>,
        private val reporter: ErrorListener?
) : SessionStore {

    /**
     * Kotlin's `lazy` runs the supplier once and caches the result, so a null API stays null for
     * this coordinator's lifetime.
     */
    private val lazyAuth0Api = lazy(Auth0ApiSupplier(auth0Provider))

    internal var strategy: AuthHandler = createHandler()

    /**
     * Auth0 is used only for a user who is not logged in while the API exists. A logged-in user,
     * or any user when the API is null, gets the stored handler.
     */
    private fun createHandler() = when (!authStorage.isLoggedIn() && getAuth0Api() != null) {
        true -> AuthHandlerAuth0(
                authStorage,
                getAuth0Api() as Auth0Api,
                userController
        )
        false -> StoredAuthHandler(
                authStorage = authStorage,
                userController = userController
        )
    }

    fun getAuth0Api(): Auth0Api? = lazyAuth0Api.value

    override fun getToken(): String? {
        val maybeToken = strategy.getToken()
        // The null token is still returned, so this call gets nothing and later calls go through
        // the Auth0 handler.
        if (maybeToken == null && strategy is StoredAuthHandler && getAuth0Api() != null) {
            upgradeStrategy()
        }

        return maybeToken
    }

    // Asks the current strategy for a new token and wipes the storage when none comes back.
    override fun refreshToken(expiredToken: String): String? {
        val newToken = strategy.refreshToken(expiredToken)
        // An empty token counts as a failure, just like null.
        if (newToken.isNullOrEmpty()) {
            reporter?.onError(
                    AuthException("Could not recover from unauthorised. Clearing storage.", null)
            )
            AppLogger.instance.d("Could not recover from unauthorised. Clearing storage.")
            authStorage.clear() // Makes sure the storage is wiped.
            upgradeStrategy()
        }

        return newToken
    }

    override fun saveToken(token: String?) {
        // Clearing a token while the session is already invalid does nothing: no save, no logout
        // and no strategy change.
        if (token == null && !authStorage.isSessionValid()) {
            return
        }

        strategy.saveToken(token)

        if (token == null) {
            userController.get().logout().subscribe()
            upgradeStrategy()
        }
    }

    override suspend fun fetchSession(): String? {
        return strategy.fetchSession()
    }

    /**
     * Does nothing when Auth0 is already in use or the API is null.
     */
    internal fun upgradeStrategy() {
        if (strategy is StoredAuthHandler && getAuth0Api() != null) {
            strategy = AuthHandlerAuth0(
                    authStorage,
                    getAuth0Api() as Auth0Api,
                    userController
            )
        }
    }

    suspend fun validToken(): String? {
        // Strips the prefix, so "Bearer abc" becomes "abc"; a null session stays null.
        return strategy.fetchSession()?.replace("Bearer ", "")
    }

    // Moves a user with a stored token over to Auth0; returns false only when that move fails.
    suspend fun validUserAfterMigrationIfNeeded(userId: String?): Boolean {
        // The values returned from inside `let` are discarded, so a non-stored strategy, a missing
        // token or a missing API all leave this true.
        var isValid = true
        strategy.let {
            if (it !is StoredAuthHandler) return@let false
            if (it.getToken() == null) return@let false
            if (getAuth0Api() == null) return@let false

            return@let runCatching {
                AppLogger.instance.d("migration attempt for user: $userId")

                // The key is "tv2|" plus the id, so a null id gives "tv2|null"; the token is saved
                // without its "Bearer " prefix.
                getAuth0Api()!!
                        .savePin("tv2|$userId", strategy.getToken()!!.replace("Bearer ", ""))

                // The stored token is cleared before the switch, so the old handler no longer
                // holds it.
                strategy.saveToken(null)

                strategy = AuthHandlerAuth0(
                        authStorage,
                        getAuth0Api() as Auth0Api,
                        userController
                )

                AppLogger.instance.d("migration succeeded")
            }.fold({ true }, {
                isValid = false
                reporter?.onError(
                        AuthException("Error migrating the user", it)
                )
                AppLogger.instance.e(it)
            })
        }

        return isValid
    }

    // UserController's and AccountRepository's names: the start (the strategy is chosen on
    // construction), the credentials set or cleared without a logout, the current handler, and
    // the token the media tab refreshes with.
    fun initialize(): Single<AuthHandler> = Single.fromCallable { strategy }

    fun setCredentials(token: String?) = strategy.saveToken(token)

    val authHandler: AuthHandler get() = strategy

    /**
     * Reads the current token without asking the strategy to refresh it.
     */
    fun refreshToken(): String? = strategy.getToken()
}
