/*
 * Holds the token set from an auth response; Gson's SerializedName annotations map the snake_case
 * JSON keys onto these Kotlin properties.
 */
package app.auth5

import com.google.gson.annotations.SerializedName
import java.util.Date

open class AuthTokens(@SerializedName("id_token") val idToken: String,
                 @SerializedName("access_token") val accessToken: String,
                 @SerializedName("token_type") val tokenType: String,
                 @SerializedName("refresh_token") val refreshToken: String?,
                 @SerializedName("expires_at") val expiresAt: Date,
                 @SerializedName("scope") val scope: String?) {
    /**
     * Kept outside the constructor, so it starts as null and is filled from JSON or assigned
     * later.
     */
    @SerializedName("recovery_code")
    var recoveryCode: String? = null
}
