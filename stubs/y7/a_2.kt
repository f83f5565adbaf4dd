/*
 * Part of the sign-in service stand-in (README, "Portal login"): the Auth0 Android SDK's
 * credentials (com.auth0.android.result.Credentials) under the obfuscated name the sign-in service's
 * files use; a() is the access token.
 */
package y7

import java.util.Date

class a_2(
    val idToken: String?,
    val accessToken: String,
    val type: String,
    val refreshToken: String?,
    val expiresAt: Date,
    val scope: String?
) {
    fun a(): String = accessToken
}
