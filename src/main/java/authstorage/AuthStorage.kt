/*
 * Contract the handlers read and write: the token, the suffix, a login flag, and clear, which
 * saveToken calls for a null token.
 */
package authstorage

interface AuthStorage {
    fun getToken(): String?
    fun isLoggedIn(): Boolean
    fun setLoggedIn(shouldLogin: Boolean)
    fun clear()
    fun getSuffix(): String?
    fun saveToken(token: String)
    fun saveSuffix(suffix: String?)
    fun isSessionValid(): Boolean
}
