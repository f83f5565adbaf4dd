package authstorage

import android.content.Context
import androidx.core.content.edit

/**
 * The session's credentials kept in the app's private preferences: the token that goes on each
 * request, the Auth0 token suffix and whether a user is signed in. The session is valid (a token the
 * server sends back may be stored, a cleared token signs out) while it holds a token, or while no
 * user is signed in, so that a sign-in can store the token it gets.
 */
class PreferencesAuthStorage(context: Context) : AuthStorage {
    private val preferences = context.getSharedPreferences("auth_storage", Context.MODE_PRIVATE)

    override fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    override fun isLoggedIn(): Boolean = preferences.getBoolean(KEY_LOGGED_IN, false)

    override fun setLoggedIn(shouldLogin: Boolean) = preferences.edit(commit = true) { putBoolean(KEY_LOGGED_IN, shouldLogin) }

    override fun clear() = preferences.edit(commit = true) { clear() }

    override fun getSuffix(): String? = preferences.getString(KEY_SUFFIX, null)

    override fun saveToken(token: String) = preferences.edit(commit = true) { putString(KEY_TOKEN, token) }

    override fun saveSuffix(suffix: String?) = preferences.edit(commit = true) { putString(KEY_SUFFIX, suffix) }

    override fun isSessionValid(): Boolean = getToken() != null || !isLoggedIn()

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_SUFFIX = "suffix"
    }
}
