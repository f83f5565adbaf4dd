/*
 * Turns failed authentication responses into AuthenticationException values. Plain-text bodies
 * become the exception description as they are. JSON bodies are parsed into a map that picks the
 * code and description, and exceptions thrown while requesting are wrapped.
 */
package auth.response

import android.util.Log
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.request.ErrorAdapter
import com.auth0.android.request.internal.GsonAdapter
import com.google.gson.stream.JsonReader
import java.io.Reader

internal class AuthErrorParser(
    private val mapAdapter: GsonAdapter<Map<String, Any>>
) : ErrorAdapter<AuthenticationException> {

    override fun fromRawResponse(
        statusCode: Int,
        responseBody: String,
        headers: Map<String, List<String>>
    ): AuthenticationException {
        val exception = AuthenticationException(
            "An error occurred when trying to authenticate with the server.",
            null
        )
        exception.code = "a0.sdk.internal_error.plain"
        // The whole raw body becomes the description, under a fixed internal code.
        exception.description = responseBody
        return exception
    }

    override fun fromJsonResponse(
        statusCode: Int,
        reader: Reader
    ): AuthenticationException {
        val values = mapAdapter.adapter.read(JsonReader(reader))
        val exception = AuthenticationException(
            "An error occurred when trying to authenticate with the server.",
            null
        )
        exception.values = values
        // error takes precedence over code. For example, {"error":"invalid_request"} gives
        // invalid_request, while {"code":"x"} gives x. When neither key is present, or the chosen
        // value is null, the fixed unknown code is used.
        exception.code =
            if (!values.containsKey("error")) {
                values["code"] as String?
            } else {
                values["error"] as String?
            } ?: "a0.sdk.internal_error.unknown"

        // With no description key, error_description is used instead, and it may be null.
        if (!values.containsKey("description")) {
            exception.description = values["error_description"] as String?
            if (exception.getCode() == "invalid_request" && (exception.getDescription() == "OIDC conformant clients cannot use /oauth/access_token" ||
                        exception.getDescription() == "OIDC conformant clients cannot use /oauth/ro")
            ) {
                // This only logs a warning. The exception is still returned with its parsed code
                // and description.
                Log.w(AuthApiClient::class.java.simpleName, "Your Auth0 Application is configured as 'OIDC Conformant' but this instance it's not. To authenticate you will need to enable the flag by calling Auth0#setOIDCConformant(true) on the Auth0 instance you used in the setup.")
            }
        } else {
            // A string description is used as is. A map description is turned into text only for
            // invalid_password with name PasswordStrengthError, and any other map leaves the
            // description unset.
            val description = values["description"]
            if (description is String) {
                exception.description = description
            } else if (description is Map<*, *>) {
                // Password strength errors carry their rules as a map that is turned into readable text
                if (exception.code == "invalid_password" && exception.values!!["name"] == "PasswordStrengthError") {
                    @Suppress("UNCHECKED_CAST")
                    exception.description = PasswordStrengthErrorParser(description as Map<String, Any>).description
                }
            }
        }
        return exception
    }

    override fun fromException(throwable: Throwable): AuthenticationException {
        // The original throwable is kept as the cause of an inner Auth0Exception rather than of
        // the returned exception.
        return AuthenticationException("Something went wrong", Auth0Exception("Something went wrong", throwable))
    }
}
