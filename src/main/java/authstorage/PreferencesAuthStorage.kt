package authstorage

import android.content.Context
import androidx.core.content.edit

/**
 * The session's credentials kept in the app's private preferences: the token that goes on each
 * request, the Auth0 token suffix and whether a user is signed in. A session stays valid (a token
 * the server sends back may be stored) until clear() ends it; storing a token or signing in opens
 * it again.
 */
class PreferencesAuthStorage(context: Context) : AuthStorage {
    private val preferences = context.getSharedPreferences("auth_storage", Context.MODE_PRIVATE)

    override fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    override fun isLoggedIn(): Boolean = preferences.getBoolean(KEY_LOGGED_IN, false)

    override fun setLoggedIn(shouldLogin: Boolean) = preferences.edit(commit = true) {
        putBoolean(KEY_LOGGED_IN, shouldLogin)
        if (shouldLogin) remove(KEY_CLEARED)
    }

    override fun clear() = preferences.edit(commit = true) { clear(); putBoolean(KEY_CLEARED, true) }

    override fun getSuffix(): String? = preferences.getString(KEY_SUFFIX, null)

    override fun saveToken(token: String) = preferences.edit(commit = true) { putString(KEY_TOKEN, token); remove(KEY_CLEARED) }

    override fun saveSuffix(suffix: String?) = preferences.edit(commit = true) { putString(KEY_SUFFIX, suffix) }

    override fun isSessionValid(): Boolean = !preferences.getBoolean(KEY_CLEARED, false)

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_LOGGED_IN = "logged_in"
        const val KEY_SUFFIX = "suffix"
        const val KEY_CLEARED = "cleared"
    }
}
