/*
 * Implements AuthHandler purely over AuthStorage: the stored token is returned unchanged, and
 * saving null clears storage. refreshToken returns the stored token only when storage reports a
 * login and the UserApi account resolves to UserState.Logged.
 */
package auth3

import app.user.UserApi
import app.user.state.UserState
import authstorage.AuthStorage

class StoredAuthHandler(
    private val authStorage: AuthStorage,
    private val userController: dagger.Lazy<UserApi>
) : AuthHandler {
    override fun getToken(): String? {
        return this.authStorage.getToken()
    }

    override fun refreshToken(prevToken: String): String? {
        var tokenToReturn: String? = null
        if (authStorage.isLoggedIn()) {
            val accountObsv = userController.get().getAccount()
            // blockingGet blocks the calling thread until the account arrives; any state other
            // than Logged yields null.
            val accountInfo: Any? = accountObsv.blockingGet()
            if (accountInfo is UserState.Logged) {
                tokenToReturn = authStorage.getToken()
            }
        }
        return tokenToReturn
    }

    override fun saveToken(token: String?) {
        if (token == null) {
            this.authStorage.clear()
        } else {
            this.authStorage.saveToken(token)
        }
    }

    override suspend fun fetchSession(): String? {
        return this.authStorage.getToken()
    }
}
