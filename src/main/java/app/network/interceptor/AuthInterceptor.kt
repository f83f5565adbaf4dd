/*
 * Attaches the session token as the Authorization header, but only for hosts the validator
 * accepts; other requests pass through untouched. A 401 on "/user/" clears the token. A 401
 * elsewhere asks the session to refresh the token and retries once. After the exchange, an
 * Authorization header on a successful response replaces the stored token while the storage
 * reports a valid session.
 */
package app.network.interceptor

import authstorage.AuthStorage
import authstorage.TokenValidator
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import profile.state.SessionManager

class AuthInterceptor(private val sessionManager: SessionManager, private val authStorage: AuthStorage,
                      private val authenticationDomains: TokenValidator) : Interceptor {

    companion object {
        /**
         * A 401 on one of these paths is returned as-is, with no clearing or refresh; the match is
         * exact against the encoded path.
         */
        private val unauthenticatedPaths = listOf("/user/parentalControl/verifyPin")
    }

    override fun intercept(chainRaw: Interceptor.Chain): Response {
        val chain = chainRaw as RealInterceptorChain
        if (!authenticationDomains.isValid(chain.request().url.host)) {
            return chain.proceed(chain.request())
        }
        val originalRequest = chain.request()
        val authToken = sessionManager.getSession().token
        // With no token the request goes out unchanged, and any 401 is then returned without a
        // refresh, because that branch needs a token.
        val initialRequest = authToken?.let {
            originalRequest.newBuilder().addHeader("Authorization", it).build()
        } ?: originalRequest

        var response = chain.proceed(initialRequest)
        if (!response.isSuccessful && response.code == 401 && authToken != null) {
            val path = response.request.url.encodedPath
            if (unauthenticatedPaths.contains(path)) {
                return response
            }
            // Only the exact path "/user/" clears the token; "/user" without the slash takes the
            // refresh branch.
            if (path == "/user/") {
                sessionManager.getSession().updateToken(null)
            } else {
                val newToken = sessionManager.getSession().refreshToken(authToken)
                if (newToken != null) {
                    // Retry once with the refreshed token
                    val requestWithUpdatedAuth = chain.request().newBuilder()
                            .apply {
                                // addHeader appends, so the remove keeps the retry to a single
                                // Authorization value even if the original request carried one.
                                removeHeader("Authorization")
                                addHeader("Authorization", newToken)
                            }.build()
                    // The 401 response is closed so its body and connection are released before
                    // the second call down the chain.
                    response.close()
                    response = chain.proceed(requestWithUpdatedAuth)
                }
            }
        }

        val authorization = response.header("Authorization")
        if (response.isSuccessful && !authorization.isNullOrEmpty() && authStorage.isSessionValid()) {
            sessionManager.getSession().updateToken(authorization)
        }

        return response
    }

}
