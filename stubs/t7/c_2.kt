/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's credentials
 * manager (com.auth0.android.authentication.storage.CredentialsManager) under the obfuscated names the
 * sign-in service's files call: d(credentials) stores them, c(callback) hands them back, renewed first
 * with the refresh token (POST oauth/token) once they have expired; b is its storage (e(key) removes a
 * value), kept under the SDK's keys in the app's preferences.
 */
package t7

import android.content.Context
import com.auth0.android.authentication.storage.CredentialsManagerException
import java.util.Date
import v7.AuthenticationException

class c_2(private val client: x7.TokenClient, val b: Storage) {

    fun d(credentials: y7.a_2) {
        b.put(ACCESS_TOKEN, credentials.accessToken)
        b.put(REFRESH_TOKEN, credentials.refreshToken)
        b.put(ID_TOKEN, credentials.idToken)
        b.put(TOKEN_TYPE, credentials.type)
        b.put(EXPIRES_AT, credentials.expiresAt.time.toString())
        b.put(SCOPE, credentials.scope)
    }

    fun c(callback: u7.a_2<y7.a_2, CredentialsManagerException>) {
        val accessToken = b.get(ACCESS_TOKEN)
        val refreshToken = b.get(REFRESH_TOKEN)
        val expiresAt = b.get(EXPIRES_AT)?.toLongOrNull() ?: 0L
        when {
            accessToken.isNullOrEmpty() ->
                callback.b(CredentialsErrors.error("No Credentials were previously set.", null))
            expiresAt > System.currentTimeMillis() -> callback.a(
                y7.a_2(b.get(ID_TOKEN), accessToken, b.get(TOKEN_TYPE) ?: "Bearer", refreshToken, Date(expiresAt), b.get(SCOPE))
            )
            refreshToken == null -> callback.b(
                CredentialsErrors.error("Credentials need to be renewed but no Refresh Token is available to renew them.", null)
            )
            else -> client.a(mapOf("grant_type" to "refresh_token", "refresh_token" to refreshToken)).a.a(
                object : u7.a_2<y7.a_2, AuthenticationException> {
                    override fun a(result: y7.a_2) {
                        // The tenant may answer without a new refresh token: the old one stays.
                        val renewed = y7.a_2(
                            result.idToken, result.accessToken, result.type, result.refreshToken ?: refreshToken,
                            result.expiresAt, result.scope
                        )
                        d(renewed)
                        callback.a(renewed)
                    }

                    override fun b(error: AuthenticationException) = callback.b(
                        CredentialsErrors.error("An error occurred while trying to use the Refresh Token to renew the Credentials.", error)
                    )
                }
            )
        }
    }

    /** The stored values (SharedPreferencesStorage); a null value removes the key. */
    class Storage(context: Context) {
        private val preferences = context.getSharedPreferences("com.auth0.authentication.storage", Context.MODE_PRIVATE)

        fun put(key: String, value: String?) {
            preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.commit()
        }

        fun get(key: String): String? = preferences.getString(key, null)

        fun e(key: String) = put(key, null)
    }

    private companion object {
        const val ACCESS_TOKEN = "com.auth0.access_token"
        const val REFRESH_TOKEN = "com.auth0.refresh_token"
        const val ID_TOKEN = "com.auth0.id_token"
        const val TOKEN_TYPE = "com.auth0.token_type"
        const val EXPIRES_AT = "com.auth0.expires_at"
        const val SCOPE = "com.auth0.scope"
    }
}
