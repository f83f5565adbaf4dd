/*
 * Turns a pin from PinAuthApi into the header "Bearer <pin>", adding "~suffix" when AuthStorage
 * holds one. saveToken stores only the suffix part of a token. refreshToken compares the old
 * header with a freshly fetched pin to decide whether to rebuild a header or log out. getToken and
 * refreshToken block their thread with runBlocking, while fetchSession suspends instead.
 */
package auth3

import app.auth.api.PinAuthApi
import app.user.UserApi
import authstorage.AuthStorage
import kotlinx.coroutines.runBlocking

class Auth0AuthHandler(
    private val authStorage: AuthStorage,
    private val authApi: PinAuthApi,
    private val userController: dagger.Lazy<UserApi>
) : AuthHandler {
    override fun getToken(): String? {
        return this.buildHeader(runBlocking { authApi.fetchPin() })
    }

    // "Bearer <token>", followed by "~<suffix>" when a suffix is stored
    private fun buildHeader(token: String?): String? {
        if (token == null) {
            return null
        }
        return "Bearer " + token + (this.authStorage.getSuffix()?.let { "~$it" } ?: "")
    }

    override fun refreshToken(prevToken: String): String? {
        val trimmedPrevToken = runBlocking { authApi.fetchPin() }
        // Without "~": if the old header still holds the current pin, API state is cleared and
        // null is returned; otherwise a new header is built. With "~": a matching pin first drops
        // the stored suffix, so "Bearer abc~x" with pin "abc" yields "Bearer abc".
        val result = trimmedPrevToken?.let { prevSessionToken ->
            if (!prevToken.contains("~")) {
                if (prevToken.contains(prevSessionToken)) {
                    this.authApi.clearState()
                    return@let null
                } else {
                    return@let this.getToken()
                }
            } else {
                if (prevToken.contains(prevSessionToken)) {
                    this.authStorage.saveSuffix(null)
                }
                return@let this.getToken()
            }
        }
        // A null pin also ends here, so it too triggers logout.
        if (result == null) {
            this.userController.get().logout().subscribe()
        }
        return result
    }

    override fun saveToken(token: String?) {
        token ?: run {
            this.authStorage.clear()
            this.authApi.clearState()
            return
        }
        var tokenPartSuffix: String? = null
        // "a~b~c" stores "c"; a token without "~" stores null, erasing any stored suffix.
        val parts = token.split("~")
        if (parts.size > 1) {
            tokenPartSuffix = parts.last()
        }
        this.authStorage.saveSuffix(tokenPartSuffix)
    }

    override suspend fun fetchSession(): String? {
        return this.buildHeader(this.authApi.fetchPin())
    }
}
